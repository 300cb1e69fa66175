/*
 * A CoreException subtype built from a message alone.
 */
package DorleBex;

public class JsonException extends CoreException {
    public JsonException(String message) {
        super(message);
    }
}
