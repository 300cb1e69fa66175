package DorleBex;

/**
 * Receives the log engine's events. An implementation must provide every callback.
 */
public interface LogEngineEvents {
    void onReady(boolean abc);

    void onConfirm(boolean[] abc);

    void onError(int bits, String flag);

    void onHeader(String flag, int bitPosition, String name);

    void onStatus(int bitPosition, String name);

    void onClose();

    void onLog(int level, String line);

    void onNotice(int bitPosition, String name, String flag);

    void onServerAuthentication(byte[] bytes, String name, String flag, String flag1, boolean[] flags);

    void onMessage(String name);

    void onEnd();

    void onRecord(long recIndex, byte[] rec);
}
