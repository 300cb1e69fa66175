/*
 * Wraps a subquery node as a select-list column, so it renders with its alias and reports the
 * subquery as its only operand.
 */
package DorleBex;

/** A scalar subquery in a select list. */
public class SubqueryColumn extends QueryColumn {
    private SubqueryNode subquery;

    public SubqueryColumn(String alias, boolean aliased, SubqueryNode subquery) {
        this.alias = alias;
        this.aliased = aliased;
        this.subquery = subquery;
    }

    @Override
    public SubqueryNode getSubquery() {
        return subquery;
    }

    @Override
    FilterNode[] operands() {
        return new FilterNode[]{subquery};
    }

    @Override
    public String toSql() {
        return as(subquery.toSql());
    }
}
