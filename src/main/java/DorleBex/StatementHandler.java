/*
 * Contract for running one parsed statement with connection settings and an execution context.
 */
package DorleBex;

public interface StatementHandler {
    void execute(ConnectionSettings context, SqlStatement statement, ExecutionContext execution) throws QueryException;
}
