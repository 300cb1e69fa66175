/*
 * Task parameters holding the column names of each slice and the SQL node of their table, both
 * stored as given.
 */
package DorleBex;

public class SliceParameters extends TaskParameters {
    private String[][] slices;
    private SqlNode table;

    /** @param slices The column names of each slice. */
    public SliceParameters(String[][] slices, SqlNode table) {
        this.slices = slices;
        this.table = table;
    }

    public String[][] getSlices() {
        return slices;
    }

    public SqlNode getTable() {
        return table;
    }
}
