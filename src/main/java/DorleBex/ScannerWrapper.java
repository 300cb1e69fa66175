package DorleBex;

/**
 * Wraps a Parser, forwarding its scanner callbacks to an optional ScannerListener
 * and rethrowing parse errors from translate() as WrappedParseException.
 *
 */
public class ScannerWrapper implements ScannerCallback {

    private Parser parser = null;
    private ScannerListener listener = null;

    public ScannerWrapper() {
        this(null);
    }

    public ScannerWrapper(ScannerListener listener) {
        this(listener, null);
    }
    /**
     * When syncObject is null, the wrapper itself is passed to the Parser instead.
     */
    public ScannerWrapper(ScannerListener listener, Object syncObject) {
        this.listener = listener;
        // A ParseException during setup is ignored. Either way, initializing is switched off once
        // setup ends.
        try {
            // When no sync object is given, the wrapper itself serves as the sync object.
            parser = new Parser(this, (syncObject == null) ? this : syncObject);
            parser.initializing = true;
            parser.setStrict(false);
            parser.setHeader("");
            parser.setFooter("");
            parser.setPrefix("");
        } catch (ParseException e) {
            // ignore.
        }
        parser.initializing = false;
    }
    /**
     * @throws WrappedParseException if the parser cannot parse the string passed in.
     */
    public String translate(String sqlStatement){
        try {
            return parser.parseString(sqlStatement);
        } catch (ParseException e) {
            // translate declares no checked exceptions, so parse failures are rethrown as
            // WrappedParseException.
            throw new WrappedParseException(e);
        }
    }

    @Override
    public void onTokenFlags(int token, boolean[] untranslatablePhrases) {
        // Without a listener, scanner callbacks are dropped; this applies to every callback below.
        if (listener != null) {
            listener.onTokenFlags(token, untranslatablePhrases);
        }
    }

    @Override
    public void onEvent(int token) {
        if (listener != null) {
            listener.onEvent(token);
        }
    }

    @Override
    public void onElement(String name, int alias, int start, String description, boolean[] nullableSource) {
        if (listener != null) {
            listener.onElement(name, alias, start, description, nullableSource);
        }
    }

    @Override
    public void onNames(String[] names, boolean[] nullableSource) {
        if (listener != null) {
            listener.onNames(names, nullableSource);
        }
    }

    @Override
    public void onData(byte[] data, String encoding, long timeValue, int recordCount) {
        if (listener != null) {
            listener.onData(data, encoding, timeValue, recordCount);
        }
    }
}
