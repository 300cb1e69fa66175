/*
 * An unchecked exception holding just a message, which only code inside this package can create.
 */
package DorleBex;

class AbortException extends RuntimeException {
    AbortException(String message) {
        super(message);
    }
}
