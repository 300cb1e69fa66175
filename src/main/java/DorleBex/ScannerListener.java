/*
 * Each of the five callbacks has an empty body. Events a subclass does not override are dropped,
 * and the arrays passed in are left untouched.
 */
package DorleBex;

/** Receives the SQL Parser's events; override the ones needed. */
public class ScannerListener implements ScannerCallback {
    public void onTokenFlags(int token, boolean[] untranslatablePhrases) {
    }

    public void onEvent(int token) {
    }

    public void onElement(String name, int alias, int start, String description, boolean[] nullableSource) {
    }

    public void onNames(String[] names, boolean[] nullableSource) {
    }

    public void onData(byte[] data, String encoding, long timeValue, int recordCount) {
    }
}
