package DorleBex;

/**
 * What a statement handler writes its answer to.
 */
public class ExecutionContext {
    private FetchJobInput response;

    public ExecutionContext(FetchJobInput response) {
        this.response = response;
    }

    public FetchJobInput getResponse() {
        return response;
    }
}
