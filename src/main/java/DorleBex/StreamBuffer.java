/*
 * Appends writes to a growing byte array and serves reads from a snapshot of it; close empties
 * both so the buffer can be reused.
 */
package DorleBex;

import java.io.ByteArrayOutputStream;

/** In-memory buffer between two coders: written whole, then read from the start. */
class StreamBuffer implements InStream, OutStream {
    private ByteArrayOutputStream data = new ByteArrayOutputStream();
    private byte[] readData;
    private int readPos;

    StreamBuffer(String baseUrl) {
    }

    public void write(byte[] buffer, int offset, int length) {
        data.write(buffer, offset, length);
        // Drops the snapshot so the next read copies the data again and sees this write; the read
        // position is kept.
        readData = null;
    }

    public int read(byte[] buffer, int offset, int length) {
        if (readData == null)
            readData = data.toByteArray();
        // Gives 0, not -1, once everything is read; e.g. with 10 bytes and length 4, reads give 4,
        // 4, 2, then 0.
        int n = Math.min(length, readData.length - readPos);
        if (n <= 0)
            return 0;
        System.arraycopy(readData, readPos, buffer, offset, n);
        readPos += n;
        return n;
    }

    public long getSize() {
        return data.size();
    }

    public void close() {
        data.reset();
        readData = null;
        readPos = 0;
    }
}
