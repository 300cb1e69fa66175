/*
 * Contract for a running checksum: feed byte ranges with update, read getValue.
 */
package DorleBex;

public interface Checksum {
    void update(byte[] bytes, int offset, int len);

    long getValue();
}
