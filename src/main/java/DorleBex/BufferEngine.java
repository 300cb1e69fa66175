/*
 * Collects bytes from writeInt and setBuffer; finish compresses everything collected into a zlib
 * stream, clears the input, and toByteArray returns that stream until the next finish.
 */
package DorleBex;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * Buffer engine: collects the input and compresses it into a zlib stream.
 */
public class BufferEngine extends SecurityConfig {
    private ByteArrayOutputStream input = new ByteArrayOutputStream();
    private byte[] output = new byte[0];
    private int bufferSize = 16;

    public BufferEngine(BufferEngineEvents events, Object syncObject) {
        super(syncObject);
    }

    public void writeInt(int value) {
        // Writes the int big-endian, e.g. 258 gives bytes 0, 0, 1, 2.
        for (int shift = 24; shift >= 0; shift -= 8)
            input.write(value >>> shift);
    }

    public void setBuffer(byte[] bytes) {
        input.reset();
        input.write(bytes, 0, bytes.length);
    }

    public void finish() {
        byte[] data = input.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zlib header bytes are written by hand because the Deflater below runs with nowrap
        // and emits raw deflate data only.
        out.write(0x78);
        out.write(0x9C);
        Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
        deflater.setInput(data);
        deflater.finish();
        byte[] chunk = new byte[bufferSize];
        while (!deflater.finished())
            out.write(chunk, 0, deflater.deflate(chunk));
        deflater.end();
        Adler32Checksum adler = new Adler32Checksum();
        adler.update(data, 0, data.length);
        // The Adler-32 of the uncompressed input forms the four-byte zlib trailer.
        out.write(adler.getBytes(), 0, 4);
        output = out.toByteArray();
        input.reset();
    }

    public byte[] toByteArray() {
        return output;
    }

    public void setBufferSize(int size) {
        // Clamped to at least 1, since a zero-length chunk lets deflate make no progress and the
        // loop in finish would never end.
        bufferSize = Math.max(size, 1);
    }

    public void setEnabled(boolean value) {
    }

    public void setLimit(int value) {
    }

    public void setOffset(int value) {
    }
}
