/*
 * An unchecked engine error with an integer code, which stays 0 when it is built from a message or
 * a cause alone.
 */
package DorleBex;

/**
 * An engine error with a code.
 */
public class CoreException extends RuntimeException {
    private int code = 0;

    public CoreException(int code, String message) {
        super(message);
        this.code = code;
    }

    public CoreException(String message) {
        super(message);
    }

    public CoreException(Throwable cause) {
        // Takes the cause's message as its own.
        super(cause.getMessage(), cause);
    }

    public int getCode() {
        return code;
    }
}
