/*
 * Reads and drops temp-table row lists kept in a per-connection store under lower-cased names.
 */
package DorleBex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The #Temp tables of a connection's temp store, by name.
 */
public class TempTables {
    public static TempRow[] readRows(Hashtable<String, Object> store, String name, String columns, String filter,
                                     boolean distinct, boolean all) {
        // An unknown name gives an empty array, not null; the rows come back in a new array.
        Vector<TempRow> rows = (Vector<TempRow>) store.get(name.toLowerCase());
        return rows == null ? new TempRow[0] : rows.toArray(new TempRow[0]);
    }

    public static void drop(Hashtable<String, Object> store, String name) {
        store.remove(name.toLowerCase());
    }
}
