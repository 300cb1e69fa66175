/*
 * Implements CipherInit by driving subclass hooks. A stream cipher copies the range into buffer,
 * calls finish and returns buffer. Otherwise the input is walked block by block: each block is
 * XORed with the previous output, or with the IV first, then process transforms it in place and
 * the results are collected.
 */
package DorleBex;

import java.util.Arrays;

/**
 * Cipher transform: a stream cipher fills finish() (whole input in buffer), a block cipher
 * fills process() (one block in block, chained CBC from iv when there is one). No padding.
 */
abstract class CipherStreamBase implements CipherInit {
    protected byte[] iv;
    protected byte[] block;
    protected byte[] buffer;
    protected boolean keyed;
    protected boolean initialized;
    protected boolean canReuseTransform;
    protected boolean canTransformMultipleBlocks;
    protected boolean isStreamCipher;

    CipherStreamBase(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int padding, int feedbackSize) {
        this.iv = iv;
        // Only the iv and the input block size are kept; block's length sets the step of the
        // chaining loop.
        this.block = new byte[inputBlockSize];
    }

    protected void process() throws Exception {
    }

    protected void finish() throws Exception {
    }

    public byte[] transformFinalBlock(byte[] input, int offset, int length) throws CipherException {
        // Only block mode checks the length; with 16-byte blocks, 40 bytes throw while 48 give
        // three blocks.
        if (!isStreamCipher && length % block.length != 0)
            throw new CipherException("The input is not a whole number of blocks.");
        try {
            if (isStreamCipher) {
                buffer = Arrays.copyOfRange(input, offset, offset + length);
                finish();
                return buffer;
            }
            byte[] out = new byte[length];
            // With a null iv the first block gets no XOR, but later blocks still chain from the
            // previous output.
            byte[] prev = iv;
            for (int p = 0; p < length; p += block.length) {
                System.arraycopy(input, offset + p, block, 0, block.length);
                for (int i = 0; prev != null && i < block.length; i++)
                    block[i] ^= prev[i];
                process();
                System.arraycopy(block, 0, out, p, block.length);
                // Copied because the next arraycopy overwrites block.
                prev = block.clone();
            }
            return out;
        } catch (Exception e) {
            // Any failure from the hooks, checked or not, surfaces as CipherException with its
            // message only; the cause is not kept.
            throw new CipherException(e.getMessage());
        }
    }
}
