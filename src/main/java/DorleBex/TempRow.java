package DorleBex;

import java.util.Hashtable;

/**
 * A row of a #Temp table.
 */
public class TempRow {
    private String[] columnNames;
    private Hashtable<String, String> values;

    public String[] getColumnNames() {
        return columnNames;
    }

    /**
     * Hashtable lookup: an absent name gives null, and a null name throws NullPointerException.
     */
    public String getValue(String name) {
        return values.get(name);
    }
}
