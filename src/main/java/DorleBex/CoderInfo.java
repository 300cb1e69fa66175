/*
 * Holds the input and output stream counts that ChainTable uses to size its stream arrays.
 */
package DorleBex;

class CoderInfo {
    public int inStreamCount;
    public int outStreamCount;

    CoderInfo(int inStreamCount, int outStreamCount) {
        this.inStreamCount = inStreamCount;
        this.outStreamCount = outStreamCount;
    }
}
