package DorleBex;

/**
 * The paging tokens of a result: its own, the previous page's and the next page's.
 */
public class PageInfo {
    private String token;
    private String prevToken;
    private String nextToken;

    public PageInfo(String token, String prevToken, String nextToken) {
        this.token = token;
        this.prevToken = prevToken;
        this.nextToken = nextToken;
    }

    public String getToken() {
        return token;
    }

    public String getPrevToken() {
        return prevToken;
    }

    public String getNextToken() {
        return nextToken;
    }
}
