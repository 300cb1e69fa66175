/*
 * A CoreException subtype built from a message, optionally with a numeric code.
 */
package DorleBex;

public class Asn1Exception extends CoreException {
    public Asn1Exception(int code, String message) {
        super(code, message);
    }

    public Asn1Exception(String message) {
        super(message);
    }
}
