package DorleBex;

/**
 * A driver error with a code and a category.
 */
public class QueryException extends Exception {
    private int code;
    private String category;
    private boolean recoverable = true;

    public QueryException(int code, String message) {
        this("", code, message);
    }

    public QueryException(String category, int code, String message) {
        super(message);
        this.category = category;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public void setRecoverable(boolean value) {
        recoverable = value;
    }
}
