/*
 * Negates one filter node: operands() returns it alone, and toSql() prefixes its rendering with
 * NOT.
 */
package DorleBex;

/** NOT condition. */
public class NotNode extends Expression {
    private FilterNode inner;

    public NotNode(FilterNode inner) {
        this.inner = inner;
    }

    public FilterNode getInner() {
        return inner;
    }

    @Override
    FilterNode[] operands() {
        return new FilterNode[]{inner};
    }

    @Override
    public String toSql() {
        // No parentheses are added here, so grouping comes from the inner node's own rendering.
        return "NOT " + inner.toSql();
    }
}
