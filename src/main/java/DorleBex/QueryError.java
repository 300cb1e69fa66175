package DorleBex;

public final class QueryError {
    public static void raise(String message) throws QueryException {
        throw new QueryException(0, message);
    }
}
