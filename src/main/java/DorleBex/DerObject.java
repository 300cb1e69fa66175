package DorleBex;

import java.util.Arrays;

abstract class DerObject {
    protected int tag;
    protected int contentLength;
    protected byte[] data;

    public abstract void encode(DerWriter writer) throws CoreException;

    /** Reads the tag and length at offset and decodes the content; returns the offset after it. */
    public int decode(byte[] b, int offset) {
        int[] h = header(b, offset);
        if (h == null || h[0] + h[1] > b.length)
            throw new Asn1Exception("Error decoding: truncated element.");
        contentLength = h[1];
        return decodeContent(b, h[0]);
    }

    protected int decodeContent(byte[] b, int startOffset) {
        data = Arrays.copyOfRange(b, startOffset, startOffset + contentLength);
        return startOffset + contentLength;
    }

    /** The content offset and length of the element at pos, or null when its header is cut off. */
    static int[] header(byte[] b, int pos) {
        if (pos + 2 > b.length)
            return null;
        int len = b[pos + 1] & 0xFF;
        int start = pos + 2;
        if (len >= 0x80) {
            int n = len & 0x7F;
            if (start + n > b.length)
                return null;
            len = (int) ByteUtil.readLong(b, start, n);
            start += n;
        }
        return new int[] { start, len };
    }
}
