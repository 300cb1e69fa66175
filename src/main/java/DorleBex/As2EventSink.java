/*
 * Callback contract of ten report methods; onSigned takes accept as an array, so an implementation
 * can write values into it that its caller then sees.
 */
package DorleBex;

public interface As2EventSink {
    void onMessage(String source, int code, String text);

    void onFile(String name, String path, boolean direction, long size, String status);

    void onStatus(int status);

    void onError(int code, String description);

    void onData(String name, byte[] data);

    void onWarning(int code, String description);

    void onSigned(byte[] data, String first, String second, String third, boolean[] accept);

    void onInfo(String text);

    void onCode(int code);

    void onRecord(int type, long position, int length, byte[] data);
}
