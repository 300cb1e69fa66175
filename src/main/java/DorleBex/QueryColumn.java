package DorleBex;

/** Anything that can stand in a select list. */
public abstract class QueryColumn extends FilterNode {
    String alias;
    boolean aliased;
    SourceTable source;

    public String getAlias() {
        return alias;
    }

    /** True when the column has a name of its own. */
    public boolean hasAlias() {
        return aliased;
    }

    public SourceTable getSource() {
        return source;
    }

    String as(String sql) {
        return alias == null ? sql : sql + " AS " + quote(alias);
    }
}
