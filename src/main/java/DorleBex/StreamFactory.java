package DorleBex;

/**
 * Gives the packed stream to read for the given index.
 */
interface StreamFactory {
    PackedStream getStream(int index);
}
