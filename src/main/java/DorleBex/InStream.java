package DorleBex;

interface InStream {
    /** Reads up to length bytes; 0 or less at the end. */
    int read(byte[] buffer, int offset, int length);

    long getSize();
}
