/*
 * Pairs an input stream with a length; both are given to the constructor.
 */
package DorleBex;

import java.io.InputStream;

class PackedStream {
    InputStream source;
    long length;

    PackedStream(InputStream source, long length) {
        this.source = source;
        this.length = length;
    }
}
