/*
 * Byte sink that takes length bytes of buffer, starting at offset.
 */
package DorleBex;

interface OutStream {
    void write(byte[] buffer, int offset, int length);
}
