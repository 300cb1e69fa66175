package DorleBex;

import java.util.HashMap;
import java.util.Vector;

/**
 * A row as the API returned it (flattened keys); a column name not among the keys is looked up in the field map (column -> key).
 */
public class ResultRow extends DataRecord {
    private HashMap<String, String> fieldMap;

    public ResultRow(HashMap<String, String> fieldMap) {
        this.fieldMap = fieldMap;
    }

    private String keyOf(String name) {
        if (names.contains(name) || fieldMap == null || !fieldMap.containsKey(name.toLowerCase()))
            return name;
        return fieldMap.get(name.toLowerCase());
    }

    @Override
    public String get(String name) {
        return super.get(keyOf(name));
    }

    @Override
    public void set(String name, String value) {
        super.set(keyOf(name), value);
    }

    public void setMutable(boolean value) {
    }

    public HashMap<String, String> getFieldMap() {
        return fieldMap;
    }

    public Vector<String> getFields() {
        return names;
    }

    public String[] getColumnNames() {
        return names.toArray(new String[0]);
    }

    public String getValue(String name, int index) throws QueryException {
        if (!names.contains(keyOf(name)))
            throw ErrorBuilder.error(0, "Unrecognized Column: {0}", new Object[]{name});
        return get(name);
    }
}
