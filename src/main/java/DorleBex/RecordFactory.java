/*
 * Creates empty records as ResultRows with no field map, so names pass through unmapped.
 */
package DorleBex;

public final class RecordFactory {
    public static DataRecord create() {
        return new ResultRow(null);
    }
}
