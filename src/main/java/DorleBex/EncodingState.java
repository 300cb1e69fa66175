package DorleBex;

/**
 * The charset mode and the encoding name of an engine.
 */
public class EncodingState {
    private int charsetMode = 0;
    private String encoding = "";

    public EncodingState(boolean flag) {
    }

    public int getCharsetMode() {
        return charsetMode;
    }

    public void setCharsetMode(int value) {
        charsetMode = value;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        encoding = value;
    }
}
