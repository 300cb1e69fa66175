/*
 * Checked CoreException that carries only a message.
 */
package DorleBex;

public class ParseException extends CoreException {
    public ParseException(String message) {
        super(message);
    }
}
