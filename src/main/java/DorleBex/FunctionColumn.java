/*
 * Wraps a function call used as a select-list column and keeps its options table; when it is built
 * as a copy, it also keeps the source table and the result type that getType reports, which
 * otherwise stay null.
 */
package DorleBex;

import java.util.Hashtable;

/** A function call in a select list. */
public class FunctionColumn extends FunctionNode {
    private Hashtable options;
    private DataType type;

    public FunctionColumn(String name, String alias, NodeList args, boolean aliased, FilterNode filter, Hashtable options) {
        super(name, alias, args, aliased, filter);
        this.options = options;
    }

    /** A copy of the function expression under a new alias. */
    public FunctionColumn(SourceTable source, String alias, FilterNode expression, DataType type) {
        // The expression must be a FunctionNode or the casts throw; the copy is always marked
        // aliased and carries no options.
        this(expression.getName(), alias, ((FunctionNode) expression).getArgs(), true, ((FunctionNode) expression).getFilter(), null);
        this.source = source;
        this.type = type;
    }

    public Hashtable getOptions() {
        return options;
    }

    public FilterNode getExpression() {
        return this;
    }

    @Override
    public DataType getType() {
        return type;
    }
}
