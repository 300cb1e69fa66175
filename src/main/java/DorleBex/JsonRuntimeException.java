/*
 * Carries a JsonException as the cause of an EngineRuntimeException.
 */
package DorleBex;

public class JsonRuntimeException extends EngineRuntimeException {
    public JsonRuntimeException(JsonException cause) {
        super(cause);
    }
}
