/*
 * Wraps a ProtocolException, handing it to the EngineRuntimeException constructor.
 */
package DorleBex;

public class ProtocolRuntimeException extends EngineRuntimeException {
    public ProtocolRuntimeException(ProtocolException cause) {
        super(cause);
    }
}
