/*
 * Joins an output pair of table and index to an input pair of table and index; all four fields are
 * public and can be changed.
 */
package DorleBex;

class Link {
    public int outTable;
    public int outIndex;
    public int inTable;
    public int inIndex;

    Link(int outTable, int outIndex, int inTable, int inIndex) {
        this.outTable = outTable;
        this.outIndex = outIndex;
        this.inTable = inTable;
        this.inIndex = inIndex;
    }
}
