/*
 * Callbacks an engine reports to: a final result code, progress for each operation, and errors.
 */
package DorleBex;

public interface EngineEvents {
    void onResult(int resultCode, String resultDescription);

    void onProgress(String operation, String message, String data, String[] arguments);

    void onError(String errorDescription);
}
