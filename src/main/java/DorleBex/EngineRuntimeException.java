package DorleBex;

/**
 * Unchecked wrapper of an engine error, thrown by the public wrappers.
 */
public class EngineRuntimeException extends RuntimeException {
    public EngineRuntimeException(CoreException cause) {
        super(cause.getMessage(), cause);
    }
}
