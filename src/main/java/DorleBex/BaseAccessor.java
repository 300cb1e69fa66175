/*
 * Contract for storing a long as a byte span and reading it back.
 */
package DorleBex;

abstract class BaseAccessor {
    public abstract void putBytesAt(long val, byte[] block, int offset, int length);

    public abstract long readLongAt(byte[] block, int offset, int length);
}
