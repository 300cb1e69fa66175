package DorleBex;

/**
 * Holds the token of the next page while a page is read.
 */
public abstract class PageProvider {
    protected String nextPage = null;

    public void setNextPage(String token) {
        nextPage = token;
    }

    /** The token of the next page, taken once; null when there is no next page. */
    public String getNextPage() {
        String token = nextPage;
        nextPage = null;
        return token;
    }
}
