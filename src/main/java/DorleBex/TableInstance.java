package DorleBex;

import java.util.Hashtable;

/**
 * The table a statement reads, as the page fetcher sees it: its LIMIT shows only when the server may apply it.
 */
public class TableInstance implements SqlCommand, QueryTable {
    private SqlStatement statement;
    private boolean showLimit;

    public TableInstance(SqlStatement statement, boolean showLimit) {
        this.statement = statement;
        this.showLimit = showLimit;
    }

    public QueryTable getTable() {
        return this;
    }

    public String getName() {
        return statement.getTable().getName();
    }

    public FilterNode getLimitExpression() {
        return showLimit && statement instanceof SqlQuery ? ((SqlQuery) statement).getLimitExpression() : null;
    }

    public int getLimit() {
        return getLimitExpression() == null ? 0 : ((SqlQuery) statement).getLimit();
    }

    public Hashtable<String, String> getParameters() {
        return statement.getParameters();
    }
}
