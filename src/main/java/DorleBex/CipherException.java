/*
 * A CoreException subtype for cipher failures that carries only a message.
 */
package DorleBex;

public class CipherException extends CoreException {
    public CipherException(String message) {
        super(message);
    }
}
