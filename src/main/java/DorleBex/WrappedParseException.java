package DorleBex;

/** A SQL syntax error thrown by ScannerWrapper.translate. */
public class WrappedParseException extends ParserRuntimeException {
    /**
     * Keeps the ParseException as the cause, so its syntax message stays reachable.
     */
    public WrappedParseException(ParseException cause) {
        super(cause);
    }
}
