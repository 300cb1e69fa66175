/*
 * Throws a QueryException built by ErrorBuilder with code 0 and no arguments.
 */
package DorleBex;

public final class QueryError {
    public static void raise(String message) throws QueryException {
        throw ErrorBuilder.error(0, message, null);
    }
}
