package DorleBex;

import java.util.Hashtable;

/**
 * Named sets of rows that a session keeps.
 */
public class ResponseData {
    private Hashtable<String, ResultRow[]> rows = new Hashtable<String, ResultRow[]>();

    public boolean contains(String name) {
        return rows.containsKey(name);
    }

    public ResultRow[] getRows(String name) {
        return rows.get(name);
    }
}
