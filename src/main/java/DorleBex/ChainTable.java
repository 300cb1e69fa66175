/*
 * Runs one copy coder: streams are attached by index, init resets the byte count, and process
 * copies in stream 0 to out stream 0 in reads of up to 4096 bytes until input ends or the optional
 * cap is reached. The stream arrays are sized from the CoderInfo counts, so an index outside them
 * throws.
 */
package DorleBex;

/**
 * One coder of a chain: the copy coder (method 00), which copies in stream 0 to out stream 0.
 */
class ChainTable {
    private CoderInfo info;
    private InStream[] inStreams;
    private OutStream[] outStreams;
    private long unpackSize = -1;
    private long written;

    ChainTable(CoderInfo info) {
        this.info = info;
        this.inStreams = new InStream[info.inStreamCount];
        this.outStreams = new OutStream[info.outStreamCount];
    }

    public CoderInfo getCoderInfo() {
        return info;
    }

    public int getOutStreamCount() {
        return info.outStreamCount;
    }

    public void setInStream(int index, InStream stream) {
        inStreams[index] = stream;
    }

    public void setOutStream(int index, OutStream stream) {
        outStreams[index] = stream;
    }

    public InStream getTee(int index) {
        return inStreams[index];
    }

    /**
     * Every index yields this same coder.
     */
    public ChainTable getUnpacker(int index) {
        return this;
    }

    /** Caps the output; -1 for none. */
    public void setUnpackSize(long size) {
        unpackSize = size;
    }

    public void init() {
        written = 0;
    }

    public void process() {
        byte[] buffer = new byte[4096];
        while (unpackSize < 0 || written < unpackSize) {
            // With a cap of 10000 and 8192 written, at most 1808 bytes are read; the cast cannot
            // overflow because the minimum never exceeds 4096.
            int max = unpackSize < 0 ? buffer.length : (int) Math.min(buffer.length, unpackSize - written);
            int n = inStreams[0].read(buffer, 0, max);
            // A zero or negative count ends copying, even if the input might later deliver more.
            if (n <= 0)
                break;
            outStreams[0].write(buffer, 0, n);
            written += n;
        }
    }
}
