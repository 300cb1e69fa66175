package DorleBex;

/**
 * The LIMIT of a statement, which may be absent.
 */
public class QueryExpression {
    private FilterNode limit;

    public QueryExpression(FilterNode limit) {
        this.limit = limit;
    }

    public Literal getValue() {
        return limit == null ? null : limit.getValue();
    }

    public int getIntValue() {
        // A missing LIMIT reads as 0, the same as LIMIT 0.
        return getValue() == null ? 0 : getValue().toInt(0);
    }
}
