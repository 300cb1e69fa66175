/*
 * Joins two filter nodes with AND or OR and renders them as one SQL condition. The constructor
 * stores both sides as given. operands() returns them left then right for traversal, and toSql()
 * recurses into each side.
 */
package DorleBex;

/** (left AND|OR right). */
public class LogicalExpression extends Expression {
    private FilterNode left;
    private LogicalOperator operator;
    private FilterNode right;

    public LogicalExpression(FilterNode left, LogicalOperator operator, FilterNode right) {
        this.left = left;
        this.operator = operator;
        this.right = right;
    }

    public FilterNode getLeft() {
        return left;
    }

    public LogicalOperator getOperator() {
        return operator;
    }

    public FilterNode getRight() {
        return right;
    }

    @Override
    FilterNode[] operands() {
        return new FilterNode[]{left, right};
    }

    @Override
    public String toSql() {
        // The parentheses keep nesting intact. With sides rendering x and y, And gives (x AND y),
        // because the constant name is upper-cased into the keyword.
        return "(" + left.toSql() + " " + operator.name().toUpperCase() + " " + right.toSql() + ")";
    }
}
