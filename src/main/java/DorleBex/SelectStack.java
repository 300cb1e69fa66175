package DorleBex;

/** The SELECT being rewritten, passed along to nested rewrites. */
public final class SelectStack {
    private SelectStack(SqlSelect select) {
    }

    public static SelectStack of(SqlSelect select) {
        return new SelectStack(select);
    }
}
