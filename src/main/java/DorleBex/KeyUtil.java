/*
 * Unpacks a 16-byte key into four ints, then encrypts 8-byte blocks in place with those four
 * words.
 */
package DorleBex;

/** XTEA key and block helpers. */
final class KeyUtil {
    static void unpackKey(byte[] keyBytes, int[] key) {
        for (int i = 0; i < 4; i++)
            key[i] = (int) ByteUtil.readLong(keyBytes, i * 4, 4);
    }

    /** Encrypts one 8-byte block in place (32 cycles). */
    static void processBlock(byte[] block, int[] key) {
        int v0 = (int) ByteUtil.readLong(block, 0, 4);
        int v1 = (int) ByteUtil.readLong(block, 4, 4);
        int sum = 0;
        for (int i = 0; i < 32; i++) {
            // Each cycle mixes both halves; the first half uses the key word picked by the low two
            // bits of sum, and the second half uses the word picked by bits 11 and 12 after sum
            // advances.
            v0 += (((v1 << 4) ^ (v1 >>> 5)) + v1) ^ (sum + key[sum & 3]);
            sum += 0x9E3779B9;
            v1 += (((v0 << 4) ^ (v0 >>> 5)) + v0) ^ (sum + key[(sum >>> 11) & 3]);
        }
        ByteUtil.putBytes(v0, block, 0, 4);
        ByteUtil.putBytes(v1, block, 4, 4);
    }
}
