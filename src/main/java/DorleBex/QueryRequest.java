package DorleBex;

/**
 * A SQL text to run on a driver, with the listener told of its start and end.
 */
public class QueryRequest {
    private String sql;
    private QueryContext context;
    private StatusListener listener = NullListener.getInstance();

    public QueryRequest(BaseDriver driver, String sql) {
        this.sql = sql;
        this.context = new QueryContext(driver);
    }

    public String getSql() {
        return sql;
    }

    public QueryContext getContext() {
        return context;
    }

    public StatusListener getListener() {
        return listener;
    }
}
