/*
 * Wraps a CoreException, handing it to the EngineRuntimeException constructor.
 */
package DorleBex;

public class ParserRuntimeException extends EngineRuntimeException {
    public ParserRuntimeException(CoreException cause) {
        super(cause);
    }
}
