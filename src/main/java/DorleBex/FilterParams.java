/*
 * Walks a WHERE tree through nested AND nodes and collects the name on the left of each comparison
 * it reaches, so callers can count those columns or ask, ignoring case, whether a column is among
 * them.
 */
package DorleBex;

import java.util.Vector;

/**
 * The columns of the comparisons joined by AND at the top of a WHERE.
 */
public class FilterParams {
    private Vector<String> columns = new Vector<String>();

    public FilterParams(FilterNode where) {
        add(where);
    }

    /**
     * Any node other than AND stops the descent, so columns under OR are not collected, and a null
     * WHERE leaves the list empty; a column compared twice is added twice and counted twice.
     */
    private void add(FilterNode node) {
        if (node instanceof LogicalExpression && ((LogicalExpression) node).getOperator() == LogicalOperator.And) {
            add(((LogicalExpression) node).getLeft());
            add(((LogicalExpression) node).getRight());
        } else if (node instanceof ComparisonNode && ((ComparisonNode) node).getLeft() instanceof ColumnReference) {
            columns.add(((ColumnReference) ((ComparisonNode) node).getLeft()).getName());
        }
    }

    public int count() {
        return columns.size();
    }

    public boolean contains(String column) {
        for (String name : columns)
            if (name.equalsIgnoreCase(column))
                return true;
        return false;
    }
}
