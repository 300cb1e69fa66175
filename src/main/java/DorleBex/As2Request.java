package DorleBex;

/**
 * An AS2 message to send: content type, sender, receiver (null = the configured ones) and payload.
 */
public class As2Request {
    private static final String[] types = { "text/plain", "application/EDI-X12", "application/EDIFACT", "application/xml" };

    String contentType, from, to, payload;

    public As2Request(String text) {
        this(0, null, null, text);
    }

    /**
     * type indexes types: 0 text/plain, 1 EDI-X12, 2 EDIFACT, 3 xml. Other values throw
     * ArrayIndexOutOfBoundsException.
     */
    public As2Request(int type, String from, String to, String payload) {
        contentType = types[type];
        this.from = from;
        this.to = to;
        this.payload = payload;
    }
}
