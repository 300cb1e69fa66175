package DorleBex;

public class JsonException extends CoreException {
    public JsonException(int code, String message) {
        super(code, message);
    }

    public JsonException(String message) {
        super(message);
    }
}
