package DorleBex;

/**
 * Unchecked wrapper of an engine error, thrown by the public wrappers.
 */
public class EngineRuntimeException extends RuntimeException {
    private int code;

    public EngineRuntimeException(CoreException cause) {
        super(cause.getMessage(), cause);
        code = cause.getCode();
    }

    public int getCode() {
        return code;
    }
}
