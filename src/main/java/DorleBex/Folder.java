/*
 * Holds a folder's list of coder chain tables, its pack stream integers, a base URL and an
 * encryption flag.
 */
package DorleBex;

class Folder {
    ChainTableList coders = new ChainTableList();
    IntList packStreams = new IntList();
    String baseUrl = "";
    boolean encrypted;

    public boolean isEncrypted() {
        return encrypted;
    }
}
