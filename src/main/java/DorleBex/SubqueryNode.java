/*
 * Lets a SELECT stand where a value is expected: it renders in parentheses, reports itself as its
 * own subquery and adds its query for callers that gather nested SELECTs.
 */
package DorleBex;

import java.util.List;

/** A parenthesised SELECT used as a value. */
public class SubqueryNode extends FilterNode {
    private SqlSelect query;

    public SubqueryNode(SqlSelect query) {
        this.query = query;
    }

    public SqlSelect getQuery() {
        return query;
    }

    /** The query's source text. */
    @Override
    public String getText() {
        return query.getText();
    }

    @Override
    public SubqueryNode getSubquery() {
        return this;
    }

    @Override
    void queries(List<SqlSelect> out) {
        out.add(query);
    }

    @Override
    public String toSql() {
        return "(" + query.toSql() + ")";
    }
}
