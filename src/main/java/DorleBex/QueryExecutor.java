package DorleBex;

/**
 * Runs SQL text.
 */
public interface QueryExecutor {
    QueryResult executeQuery(String sql) throws Exception;

    /** The output of the statement running now. */
    QueryResult getResult();
}
