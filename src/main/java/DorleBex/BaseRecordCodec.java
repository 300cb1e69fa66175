/*
 * Base for codecs of DER-framed records with header, body and trailer parts: decode reads the
 * framing and passes a copy of the content to decodeFrom, and subclasses call finish to record
 * whether exactly the declared length was used.
 */
package DorleBex;

import java.util.Arrays;

abstract class BaseRecordCodec {
    int marker = 0x30;
    FieldRecord headerRecord = new FieldRecord();
    FieldRecord bodyRecord = new FieldRecord();
    FieldRecord trailerRecord = new FieldRecord();
    RecordSource source;
    boolean complete;
    private int length;

    public BaseRecordCodec() {
    }

    public BaseRecordCodec(RecordSource source) {
        this.source = source;
    }

    public abstract void encodeInto(DerWriter writer) throws JsonException;

    protected abstract int decodeFrom(byte[] block, int pos);

    /** Decodes the record at pos from what is there; returns the offset reached. */
    public int decode(byte[] b, int pos) {
        complete = false;
        // h[0] is the content offset and h[1] its length; a null result leaves pos unchanged.
        int[] h = DerObject.header(b, pos);
        if (h == null)
            return pos;
        length = h[1];
        // The copy stops at the array end, so a truncated record yields shorter content.
        byte[] content = Arrays.copyOfRange(b, h[0], Math.min(b.length, h[0] + length));
        return h[0] + decodeFrom(content, 0);
    }

    protected int finish(byte[] block, int off) {
        complete = off == length;
        return off;
    }

    protected int readByte(byte[] block, int pos) {
        return block[pos] & 0xFF;
    }
}
