/*
 * CoreException for protocol errors, with or without a numeric code.
 */
package DorleBex;

public class ProtocolException extends CoreException {
    public ProtocolException(int code, String message) {
        super(code, message);
    }

    public ProtocolException(String message) {
        super(message);
    }
}
