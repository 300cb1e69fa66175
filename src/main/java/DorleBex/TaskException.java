package DorleBex;

/**
 * A checked exception that carries a message only, with no cause.
 */
public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
