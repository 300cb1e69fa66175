/*
 * An engine error that carries only a message, so its code stays 0.
 */
package DorleBex;

public class EngineException extends CoreException {
    public EngineException(String message) {
        super(message);
    }
}
