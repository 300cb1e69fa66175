/*
 * Base for cipher descriptions: it keeps the accepted key and IV sizes, checks byte arrays against
 * them in bits, and leaves key generation and transform creation to subclasses.
 */
package DorleBex;

abstract class BaseCipherSpec {
    protected SizeSpec[] keySizes;
    protected SizeSpec[] ivSizes;
    protected int keyLength;
    protected int ivLength;
    protected int macLength;
    protected int iterations;
    protected int engineType;
    protected byte[] iv;

    public void setKey(byte[] value) throws CipherException {
        if (!fits(keySizes, value.length * 8))
            throw new CipherException("Invalid key size.");
    }

    /**
     * A 16-byte value is checked as 128 bits; the clone keeps later changes to the caller's array
     * out of iv.
     */
    public void setIv(byte[] value) throws CipherException {
        if (!fits(ivSizes, value.length * 8))
            throw new CipherException("Invalid IV size.");
        this.iv = value.clone();
    }

    /**
     * An empty size list accepts nothing, so every value is rejected.
     */
    private static boolean fits(SizeSpec[] sizes, int bits) {
        for (int i = 0; i < sizes.length; i++)
            if (sizes[i].accepts(bits))
                return true;
        return false;
    }

    public abstract void generateKey() throws CipherException;

    public abstract void generateNonce() throws CipherException;

    public abstract CipherInit createEncryptor(byte[] key, byte[] iv) throws CipherException;

    public abstract CipherInit createDecryptor(byte[] key, byte[] iv) throws CipherException;
}
