/*
 * Builds DER bytes in a current buffer. begin pushes that buffer and a tag and starts a fresh
 * buffer; end pops both and writes what was collected as one tagged element into the outer buffer,
 * so begin and end calls must pair in nesting order.
 */
package DorleBex;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.util.Vector;

/**
 * DER writer with definite lengths; open elements are closed by their end call.
 */
class DerWriter {
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Vector<ByteArrayOutputStream> open = new Vector<>();
    private IntStack tags = new IntStack();

    public void writeByte(int b) {
        out.write(b);
    }

    public void writeEncoded(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    public void writeTagged(byte[] value, int tag) {
        out.write(tag);
        int len = value.length;
        // Short form: a single length byte for lengths below 128.
        if (len < 128) {
            out.write(len);
        } else {
            // Long form: the number of bytes the length needs. For example, 300 needs 9 bits, and
            // (9+7)/8 = 2, so the header is 0x82 followed by 2 length bytes.
            int n = (32 - Integer.numberOfLeadingZeros(len) + 7) / 8;
            byte[] lb = new byte[n];
            ByteUtil.putBytes(len, lb, 0, n);
            out.write(0x80 | n);
            writeEncoded(lb);
        }
        writeEncoded(value);
    }

    /** Turns all written so far into one element with the given tag. */
    public void wrap(int tag) {
        byte[] all = out.toByteArray();
        out.reset();
        writeTagged(all, tag);
    }

    public void beginSequence() {
        begin(0x30);
    }

    public void endSequence() {
        end();
    }

    public void beginTagged(int n) {
        // A context-specific constructed tag; for example, beginTagged(1) uses 0xA1.
        begin(0xA0 | n);
    }

    public void endTagged() {
        end();
    }

    private void begin(int tag) {
        tags.push(tag);
        open.add(out);
        out = new ByteArrayOutputStream();
    }

    private void end() {
        byte[] content = out.toByteArray();
        // The outer buffer is restored first, so the finished element lands in its parent.
        out = open.remove(open.size() - 1);
        writeTagged(content, tags.pop());
    }

    public void writeInteger(int value) {
        // BigInteger.toByteArray gives minimal two's complement, so 128 becomes 00 80 and -1
        // becomes FF.
        writeTagged(BigInteger.valueOf(value).toByteArray(), 2);
    }

    public void writeString(String value) {
        // Tag 0x0C is UTF8String.
        writeTagged(TextUtil.toBytes(value), 0x0C);
    }

    public byte[] toByteArray() {
        // Returns only the current buffer, so elements still open are not included.
        return out.toByteArray();
    }
}
