/*
 * Receives the number of bytes completed so far.
 */
package DorleBex;

interface ProgressCallback {
    void setCompleted(long bytes);
}
