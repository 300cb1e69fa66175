/*
 * Processes one row given as a FetchJobInput.
 */
package DorleBex;

public interface RowHandler {
    void processRow(FetchJobInput input) throws QueryException;
}
