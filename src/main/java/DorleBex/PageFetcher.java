/*
 * Set-up hook given the connection settings, table instance and fetch context.
 */
package DorleBex;

public interface PageFetcher {
    void initialize(ConnectionSettings connection, TableInstance tableInstance, FetchContext fetchContext) throws QueryException;
}
