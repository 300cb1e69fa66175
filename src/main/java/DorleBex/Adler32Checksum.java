package DorleBex;

/**
 * Calculates Adler style checksum for given bytes
 */
public class Adler32Checksum implements Checksum {

	int MOD_ADLER = 65521;
	int s1 = 1;
	int s2 = 0;
	
	@Override
	public void update(byte[] bytes, int offset, int len) {
		for (int i=offset ; i < offset + len ; i++) {
			s1 = (s1 + (bytes[i]&0xff)) % MOD_ADLER;
			s2 = (s2 + s1) % MOD_ADLER;
		}
	}
	
	@Override
	public long getValue() {
		return ((long)s2<<16) + s1;
	}

	/**
	 * Returns the checksum as four big-endian bytes.
	 */
	public byte[] getBytes() {
        long value = getValue();
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            bytes[i] = (byte) ((value >> (24 - (i * 8))) & 255L);
        }
        return bytes;

	}
}
