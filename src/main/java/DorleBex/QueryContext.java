/*
 * Holds the state of one statement against one table: name and metadata, filter root, ORDER BY
 * items, declared fields, a field map from lower-case names to keys, result rows and an
 * affected-row count. Every name-based column lookup goes through getColumn. It tries declared
 * fields first and then the field map. lookupField, getColumnProperty, getDataType and
 * getDisplayName each wrap getColumn with their own fallback for a miss.
 */
package DorleBex;

import java.sql.Types;
import java.util.HashMap;
import java.util.Vector;

/**
 * One statement against one table: its WHERE, ORDER BY and LIMIT, the table's columns (declared, then those found in
 * the answers), and the rows read.
 */
public class QueryContext {
    private BaseDriver connection;
    private String tableName;
    private TableMeta tableMeta;
    private FilterNode filterRoot;
    private Vector<OrderSpec> orderBy = new Vector<OrderSpec>();
    private Vector<FieldMeta> fields = new Vector<FieldMeta>();
    private HashMap<String, String> fieldMap = new HashMap<String, String>();
    private Vector<ResultRow> rows = new Vector<ResultRow>();
    /**
     * Stays -1 until setAffectedRows stores a count.
     */
    private int affectedRows = -1;

    public QueryContext(BaseDriver connection) {
        this.connection = connection;
    }

    public BaseDriver getConnection() {
        return connection;
    }

    void setTable(String name, TableMeta meta) {
        tableName = name;
        tableMeta = meta;
    }

    public String getTableName() {
        return tableName;
    }

    TableMeta getTableMeta() {
        return tableMeta;
    }

    public FilterNode getFilterRoot() {
        return filterRoot;
    }

    void setFilterRoot(FilterNode value) {
        filterRoot = value;
    }

    /**
     * Returns the live vector, so callers add ORDER BY items to it directly.
     */
    Vector<OrderSpec> getOrderBy() {
        return orderBy;
    }

    public Vector<FieldMeta> getFields() {
        return fields;
    }

    HashMap<String, String> getFieldMap() {
        return fieldMap;
    }

    Vector<ResultRow> getRows() {
        return rows;
    }

    int getAffectedRows() {
        return affectedRows;
    }

    void setAffectedRows(int value) {
        affectedRows = value;
    }

    /** The declared column of that name, else the one found in the answers, else null. */
    public FieldMeta getColumn(String name) {
        // Declared fields win over mapped ones and match regardless of case; the first match is
        // returned.
        for (FieldMeta field : fields)
            if (field.getName().equalsIgnoreCase(name))
                return field;
        // The map is keyed by the lower-cased name, so its keys must be lower case to be found.
        String key = fieldMap.get(name.toLowerCase());
        if (key == null)
            return null;
        // Each call builds a fresh VARCHAR FieldMeta that keeps the mapped key in
        // other:internalname. For example, 'Title' mapped to 'data.title' yields a field named
        // Title with that property.
        FieldMeta found = new FieldMeta(name, Types.VARCHAR, tableName);
        found.setProperty("other:internalname", key);
        return found;
    }

    public FieldMeta lookupField(String name) throws QueryException {
        FieldMeta field = getColumn(name);
        // Unlike getColumn, a miss here is an error rather than null.
        if (field == null)
            throw ErrorBuilder.error(0, "Unrecognized Column: {0}", new Object[]{name});
        return field;
    }

    public FieldMeta[] getColumns() {
        return fields.toArray(new FieldMeta[0]);
    }

    public String getColumnProperty(String name, String property) {
        FieldMeta field = getColumn(name);
        return field == null ? null : field.getProperty(property);
    }

    public int getDataType(String name) {
        FieldMeta field = getColumn(name);
        // Unknown columns are reported as VARCHAR.
        return field == null ? Types.VARCHAR : field.getType();
    }

    public String getDisplayName(String name) {
        FieldMeta field = getColumn(name);
        // Returns the declared spelling, so 'NAME' finding field 'Name' gives 'Name'. An unknown
        // name comes back as passed.
        return field == null ? name : field.getName();
    }
}
