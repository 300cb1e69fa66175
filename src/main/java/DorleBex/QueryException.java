package DorleBex;

/**
 * A driver error with a code and a category.
 */
public class QueryException extends Exception {
    private int code;

    public QueryException(int code, String message) {
        this("", code, message);
    }

    public QueryException(String category, int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setRecoverable(boolean value) {
    }
}
