package DorleBex;

/**
 * Callbacks of query execution. Every callback except onClose may throw a checked exception.
 */
public interface StatusListener {
    void onStatus(QueryResult result, String status, boolean isQuery, int queryDataType) throws Exception;

    void onMessage(QueryResult result, String message) throws Exception;

    void onProgress(QueryResult result, String status, int percentage) throws Exception;

    void onRecord(RecordEvent event, String template) throws Exception;

    void onText(String text) throws Exception;

    void onError(Exception e, CallerInfo caller) throws Exception;

    void onResult(String status, ResponseData data) throws Exception;

    void onCode(int code, String message) throws Exception;

    void onRequest(QueryResult result, ResultRow data) throws Exception;

    void onStart(QueryResult result) throws Exception;

    void onClose();
}
