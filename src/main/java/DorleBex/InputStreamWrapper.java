/*
 * Limits reads from an input stream to a set number of bytes and keeps count of the bytes read;
 * when marked single, it reports the running total to the progress callback.
 */
package DorleBex;

import java.io.IOException;
import java.io.InputStream;

/** Reads at most length bytes of a pack stream; a single input reports its progress. */
class InputStreamWrapper implements InStream {
    private ProgressCallback callback;
    private InputStream source;
    private long length;
    private long count;
    private boolean single;

    InputStreamWrapper(ProgressCallback callback, InputStream source, long length) {
        this.callback = callback;
        this.source = source;
        this.length = length;
    }

    public void setSingle(boolean value) {
        single = value;
    }

    public int read(byte[] buffer, int offset, int len) {
        int n;
        try {
            // Each request is capped at the bytes left, so once the limit is reached the read asks
            // for zero bytes and returns 0; I/O errors are rethrown as CoreException.
            n = source.read(buffer, offset, (int) Math.min(len, length - count));
        } catch (IOException e) {
            throw new CoreException(e);
        }
        if (n > 0) {
            count += n;
            if (single && callback != null)
                callback.setCompleted(count);
        }
        return n;
    }

    public long getSize() {
        return length;
    }
}
