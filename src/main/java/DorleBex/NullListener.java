/*
 * A StatusListener that ignores every event: each callback has an empty body and throws nothing. A
 * single shared instance from getInstance can be passed wherever a listener is required but no
 * reporting is wanted.
 */
package DorleBex;

public class NullListener implements StatusListener
{
    /**
     * Created once when the class loads. The class holds no fields, so sharing it carries no state
     * between callers.
     */
    private static NullListener instance = new NullListener();

    public static NullListener getInstance()
    {
        return instance;
    }

    @Override
    public void onStatus(QueryResult result, String status, boolean isQuery, int queryDataType)
            throws Exception
    {
    }

    @Override
    public void onMessage(QueryResult result, String message) throws Exception
    {
    }

    @Override
    public void onProgress(QueryResult result, String status, int percentage)
            throws Exception
    {
    }

    @Override
    public void onRecord(RecordEvent event, String template) throws Exception
    {
    }

    @Override
    public void onText(String text) throws Exception
    {
    }

    @Override
    public void onError(Exception e, CallerInfo caller) throws Exception
    {
    }

    @Override
    public void onResult(String status, ResponseData data) throws Exception
    {
    }

    @Override
    public void onCode(int code, String message) throws Exception
    {
    }

    @Override
    public void onRequest(QueryResult result, ResultRow data) throws Exception
    {
    }

    @Override
    public void onStart(QueryResult result) throws Exception
    {
    }

    @Override
    public void onClose()
    {
    }
}
