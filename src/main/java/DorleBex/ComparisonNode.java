/*
 * A binary filter comparison of two operand nodes joined by an operator. It renders itself as
 * "left op right" with single spaces, and reports an IN subquery or the right-hand value to the
 * code that binds filters.
 */
package DorleBex;

/** left operator right; IS [NOT] NULL has a NULL literal on the right. */
public class ComparisonNode extends Expression {
    private FilterNode left;
    private FilterOperator operator;
    private FilterNode right;

    public ComparisonNode(FilterNode left, FilterOperator operator, FilterNode right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public FilterNode getLeft() {
        return left;
    }

    public FilterOperator getOperator() {
        return operator;
    }

    public FilterNode getRight() {
        return right;
    }

    /** True for an exact match (=). */
    public boolean isStrict() {
        return operator == FilterOperator.EQUAL;
    }

    @Override
    public SubqueryNode getSubquery() {
        // Only "col IN (subquery)" yields a subquery; an IN over a value list, or any other
        // operator, returns null.
        return operator == FilterOperator.IN && right instanceof SubqueryNode ? (SubqueryNode) right : null;
    }

    @Override
    public Literal getValue() {
        // Delegates to the right operand, so for "Age = 5" the value comes from the literal 5.
        return right.getValue();
    }

    @Override
    FilterNode[] operands() {
        // Both sides, left first, for code that walks the expression tree.
        return new FilterNode[]{left, right};
    }

    @Override
    public String toSql() {
        return left.toSql() + " " + operator.getText() + " " + right.toSql();
    }
}
