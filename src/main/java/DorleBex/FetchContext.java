/*
 * Pairs a fetch's input, where page answers go, with the page provider that supplies the pages.
 */
package DorleBex;

public class FetchContext {
    private FetchJobInput input;
    private PageProvider paging;

    public FetchContext(FetchJobInput input, PageProvider paging) {
        this.input = input;
        this.paging = paging;
    }

    public FetchJobInput getInput() {
        return input;
    }

    public PageProvider getPaging() {
        return paging;
    }
}
