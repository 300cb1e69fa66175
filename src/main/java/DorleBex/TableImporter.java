package DorleBex;

/**
 * Imports one table for the given settings and scope. Failures surface as QueryException.
 */
public interface TableImporter {
    void importTable(ConnectionSettings settings, ImportScope scope, ExecutionContext context) throws QueryException;
}
