package DorleBex;

import java.util.List;

/** An operand: a value or a condition. */
public abstract class FilterNode extends SqlNode {
    /** The node's constant, or null. */
    public Literal getValue() {
        return null;
    }

    /** The subquery of a column IN (SELECT ...) condition, or null. */
    public SubqueryNode getSubquery() {
        return null;
    }

    /** The operands directly under this node. */
    FilterNode[] operands() {
        return new FilterNode[0];
    }

    /** Adds the SELECTs in this subtree, not those nested inside them. */
    void queries(List<SqlSelect> out) {
        for (FilterNode operand : operands())
            if (operand != null)
                operand.queries(out);
    }
}
