/*
 * Builds a table definition from a row whose first cell is the type and whose later cells are
 * name/value pairs; property lookups ignore case.
 */
package DorleBex;

import java.util.Hashtable;

/**
 * The definition of a table: its kind and its properties.
 */
public class TableMeta {
    private String name;
    private String type;
    private Hashtable<String, String> properties = new Hashtable<String, String>();

    public TableMeta(String name, String[] row) {
        this.name = name;
        this.type = row[0];
        // Reads pairs after the type and skips a trailing unpaired cell, e.g. [type, A, 1, B]
        // stores only a = 1; a repeated key keeps its last value.
        for (int i = 1; i + 1 < row.length; i += 2)
            properties.put(row[i].toLowerCase(), row[i + 1]);
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSchema() {
        return getProperty("other:schema");
    }

    public String getProperty(String name) {
        return properties.get(name.toLowerCase());
    }

    public String getSetting(String name) {
        return getProperty(name);
    }
}
