/*
 * Callback interface for the scanner's token flags, events, elements, names and data.
 * ScannerListener implements every method as a no-op.
 */
package DorleBex;

/** Events of the SQL Parser. */
public interface ScannerCallback {
    void onTokenFlags(int token, boolean[] untranslatablePhrases);

    void onEvent(int token);

    void onElement(String name, int alias, int start, String description, boolean[] nullableSource);

    void onNames(String[] names, boolean[] nullableSource);

    void onData(byte[] data, String encoding, long timeValue, int recordCount);
}
