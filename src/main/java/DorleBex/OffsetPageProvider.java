package DorleBex;

/**
 * Pages by offset (the token is the next start; a token that is no number stands for the current offset) or, in cursor mode, by the server's cursor.
 */
public class OffsetPageProvider extends PageProvider {
    private boolean cursorMode = false;
    private int offset;

    public void setCursorMode(boolean value) {
        cursorMode = value;
    }

    public void setPageSize(int value) {
    }

    public void setOffset(int value) {
        offset = value;
    }

    @Override
    public void setNextPage(String token) {
        int[] position = new int[1];
        int start = parseOffset(token, position);
        super.setNextPage(cursorMode ? token : String.valueOf(position[0] > 0 ? start : offset));
    }

    /** The integer at the start of the text; position[0] is set to the number of characters read. */
    public static int parseOffset(String text, int[] position) {
        int i = 0;
        while (text != null && i < text.length() && Character.isDigit(text.charAt(i)))
            i++;
        position[0] = i;
        return i == 0 ? 0 : Integer.parseInt(text.substring(0, i));
    }
}
