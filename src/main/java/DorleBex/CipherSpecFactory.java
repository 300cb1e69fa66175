package DorleBex;

/**
 * Holds fixed sizes in bits: one 256-bit key and one 512-bit IV, with a single iteration.
 */
public class CipherSpecFactory extends BaseCipherSpec {

	private long nonce;

	private int counter;

	public CipherSpecFactory() {
		super();
		this.nonce = 0L;
		this.counter = 0;
		super.keySizes = new SizeSpec[] { new SizeSpec(256, 256, 0) };
		super.ivSizes = new SizeSpec[] { new SizeSpec(512, 512, 0) };
		super.ivLength = 512;
		super.macLength = 512;
		super.keyLength = 256;
		super.iterations = 1;
	}

	public void setNonce(long value) {
		this.nonce = value;
	}

	public void setCounter(int value) {
		this.counter = value;
	}

	@Override
	public void setIv(byte[] value) {
		// The array is cloned, so later changes to the caller's array do not reach the stored IV.
		this.iv = value.clone();
	}

	@Override
	public void generateKey() throws CipherException {
		// 256 bits / 8 gives a 32-byte random key.
		this.setKey(RandomSource.randomBytes(this.keyLength / 8));
	}

	@Override
	public void generateNonce() throws CipherException {
		// 512 bits / 8 gives 64 random bytes for the IV.
		this.setIv(RandomSource.randomBytes(this.ivLength / 8));
	}

	@Override
	public CipherInit createDecryptor(byte[] key, byte[] iv) throws CipherException {
		// Built the same way as the encryptor. The nonce and counter in effect at this call are
		// passed on, so set them first.
		return new StreamCipherInit(key, iv, this.engineType, this.iterations, this.nonce, this.counter);
	}

	@Override
	public CipherInit createEncryptor(byte[] key, byte[] iv) throws CipherException {
		return new StreamCipherInit(key, iv, this.engineType, this.iterations, this.nonce, this.counter);
	}
}
