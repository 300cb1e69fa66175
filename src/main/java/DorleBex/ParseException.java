package DorleBex;

public class ParseException extends CoreException {
    public ParseException(int code, String message) {
        super(code, message);
    }

    public ParseException(String message) {
        super(message);
    }
}
