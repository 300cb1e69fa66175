package DorleBex;

/** The SELECT being rewritten, passed along to nested rewrites. */
public final class SelectStack {
    private final SqlSelect select;

    private SelectStack(SqlSelect select) {
        this.select = select;
    }

    public static SelectStack of(SqlSelect select) {
        return new SelectStack(select);
    }
}
