/*
 * A transform that takes a byte range in one call and returns the transformed bytes.
 */
package DorleBex;

interface CipherInit {
    byte[] transformFinalBlock(byte[] input, int offset, int length) throws CipherException;
}
