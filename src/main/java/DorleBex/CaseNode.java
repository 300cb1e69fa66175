/*
 * Holds the two operands of a distinctness test as a query column; operands returns them in order,
 * and toSql rebuilds the text and applies any alias through as.
 */
package DorleBex;

/** first IS [NOT] DISTINCT FROM second, used as a value; simple = NOT DISTINCT. */
public class CaseNode extends QueryColumn {
    private FilterNode first;
    private FilterNode second;
    private boolean simple;

    public CaseNode(FilterNode first, FilterNode second, boolean simple, String alias) {
        this.first = first;
        this.second = second;
        this.simple = simple;
        this.alias = alias;
        // aliased is true exactly when an alias was given.
        this.aliased = alias != null;
    }

    public FilterNode getFirst() {
        return first;
    }

    public FilterNode getSecond() {
        return second;
    }

    public boolean isSimple() {
        return simple;
    }

    @Override
    FilterNode[] operands() {
        return new FilterNode[]{first, second};
    }

    @Override
    public String toSql() {
        // simple selects the NOT_DISTINCT_FROM text, otherwise DISTINCT_FROM.
        return as(first.toSql() + " " + (simple ? FilterOperator.NOT_DISTINCT_FROM : FilterOperator.DISTINCT_FROM).getText() + " " + second.toSql());
    }
}
