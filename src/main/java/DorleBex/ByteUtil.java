package DorleBex;

final class ByteUtil {
    /** Puts the low length bytes of val big-endian at offset. */
    static void putBytes(long val, byte[] block, int offset, int length) {
        for (int i = length - 1; i >= 0; i--) {
            block[offset + i] = (byte) val;
            val >>>= 8;
        }
    }

    /** Reads length bytes at offset as an unsigned big-endian number. */
    static long readLong(byte[] block, int offset, int length) {
        long val = 0;
        for (int i = 0; i < length; i++)
            val = (val << 8) | (block[offset + i] & 0xFF);
        return val;
    }
}
