/*
 * Holds a parenthesised list of values in a filter tree; its items are the operands searched for
 * subqueries, and their SQL is joined inside brackets.
 */
package DorleBex;

import java.util.Arrays;

/** A parenthesised list of values. */
public class ListNode extends FilterNode {
    private FilterNode[] values;

    public ListNode(FilterNode[] values) {
        this.values = values;
    }

    public FilterNode[] getValues() {
        return values;
    }

    @Override
    FilterNode[] operands() {
        return values;
    }

    @Override
    public String toSql() {
        return "(" + join(Arrays.asList(values)) + ")";
    }
}
