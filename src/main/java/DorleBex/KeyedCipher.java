/*
 * Block cipher stream that unpacks the key bytes into four ints once, then hands each buffered
 * block with that key to KeyUtil.processBlock.
 */
package DorleBex;

class KeyedCipher extends CipherStreamBase {
    private int[] key = new int[4];

    KeyedCipher(byte[] keyBytes, byte[] iv, int offset, int length, int blockSize, int flags) {
        super(iv, blockSize, blockSize, offset, length, flags);
        KeyUtil.unpackKey(keyBytes, this.key);
        this.keyed = true;
        this.initialized = true;
    }

    @Override
    protected void process() throws Exception {
        KeyUtil.processBlock(this.block, this.key);
    }
}
