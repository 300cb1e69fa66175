/*
 * Keeps numbered byte-array fields and a flags byte. writeTo emits the fields in ascending number
 * order inside one element tagged with tag, and readFrom replaces all fields from a block only
 * when the whole element is present. Numbers and booleans are stored as minimal byte arrays
 * through fromLong and fromBoolean, and read back with asLong, asInt and asBoolean.
 */
package DorleBex;

import java.util.Arrays;
import java.util.Hashtable;

/**
 * Record of numbered fields. Wire form: tag len { flags byte, then per set field n
 * ascending: (0x80|n) len value }; numbers are minimal big-endian, booleans 01/00.
 */
class FieldRecord {
    int tag = 0x30;
    /**
     * Set by readFrom; false when the block ended before the record did, so the caller can retry
     * with more bytes.
     */
    boolean complete;
    int flags;
    private Hashtable<Integer, byte[]> fields = new Hashtable<>();

    public Object getField(int n) {
        return fields.get(n);
    }

    public void setField(Object value, int n) {
        // Values must be byte arrays, as the from* helpers return.
        fields.put(n, (byte[]) value);
    }

    public boolean isFieldSet(int n) {
        return fields.containsKey(n);
    }

    public void setFlags(int value) {
        flags = value;
    }

    public long createTag(long n) {
        return n;
    }

    public long asLong(Object value, long def) {
        // A null value, such as an unset field, gives the default.
        return value == null ? def : ByteUtil.readLong((byte[]) value, 0, ((byte[]) value).length);
    }

    public int asInt(Object value) {
        // The narrowing cast keeps the low 32 bits.
        return (int) asLong(value, 0L);
    }

    public boolean asBoolean(Object value, boolean def) {
        // Any nonzero stored value counts as true.
        return value == null ? def : asLong(value, 0L) != 0;
    }

    public Object fromLong(long value) {
        // Bytes needed for the significant bits, at least 1: 0 and 255 take 1 byte, 256 takes 2. A
        // negative value has no leading zeros, so it takes 8.
        int n = Math.max(1, (64 - Long.numberOfLeadingZeros(value) + 7) / 8);
        byte[] bytes = new byte[n];
        ByteUtil.putBytes(value, bytes, 0, n);
        return bytes;
    }

    public Object fromInt(int value) {
        return fromLong(value);
    }

    public Object fromBoolean(boolean value) {
        return new byte[] { (byte) (value ? 1 : 0) };
    }

    public Object fromBytes(byte[] value) {
        return value;
    }

    public void writeTo(DerWriter writer) {
        DerWriter content = new DerWriter();
        content.writeByte(flags);
        Integer[] numbers = fields.keySet().toArray(new Integer[0]);
        Arrays.sort(numbers);
        for (int i = 0; i < numbers.length; i++)
            content.writeTagged(fields.get(numbers[i]), 0x80 | numbers[i]);
        writer.writeTagged(content.toByteArray(), tag);
    }

    /** Reads the record at pos when all of it is there (complete), else returns pos. */
    public int readFrom(byte[] block, int pos) {
        int[] h = DerObject.header(block, pos);
        // When the header or content is cut off, pos is returned unchanged and the fields are left
        // as they were.
        if (h == null || h[0] + h[1] > block.length) {
            complete = false;
            return pos;
        }
        int end = h[0] + h[1];
        int p = h[0];
        // Earlier fields are dropped, so the record holds only what this block carries.
        fields.clear();
        // An empty body gives flags 0.
        flags = p < end ? block[p++] & 0xFF : 0;
        while (p < end) {
            int[] f = DerObject.header(block, p);
            // The field number is the tag's low 7 bits, so 0x83 gives 3.
            fields.put(block[p] & 0x7F, Arrays.copyOfRange(block, f[0], f[0] + f[1]));
            p = f[0] + f[1];
        }
        complete = true;
        // The offset after the record, where the next one starts.
        return end;
    }
}
