/*
 * A select-list column whose value is an expression, with an optional argument list. The short
 * constructor makes a column with no source from a literal, typed by that literal.
 */
package DorleBex;

/** A computed value in a select list. */
public class ExpressionColumn extends ValueColumn {
    private NodeList args;

    public ExpressionColumn(String alias, Literal value, boolean aliased) {
        // value must be non-null because its type is read here.
        this(null, alias, value, aliased, value.getType(), null);
    }

    public ExpressionColumn(SourceTable source, String alias, FilterNode expression, boolean aliased, DataType type, NodeList args) {
        super(source, alias, expression, type, null);
        this.aliased = aliased;
        this.args = args;
    }

    public NodeList getArgs() {
        return args;
    }
}
