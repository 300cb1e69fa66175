package DorleBex;

public class EngineException extends CoreException {
    public EngineException(int code, String message) {
        super(code, message);
    }

    public EngineException(String message) {
        super(message);
    }
}
