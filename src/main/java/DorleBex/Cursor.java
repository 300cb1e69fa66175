/*
 * A handle to an open result that must be closed when done; close may throw.
 */
package DorleBex;

public interface Cursor {
    void close() throws Exception;
}
