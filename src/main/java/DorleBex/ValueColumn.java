/*
 * Wraps an expression as a select-list column that carries its own declared type and format; its
 * value and SQL text come from the expression.
 */
package DorleBex;

/** A parameter (? or @name) in a select list. */
public class ValueColumn extends QueryColumn {
    private FilterNode expression;
    private DataType type;
    private String format;

    public ValueColumn(SourceTable source, String alias, FilterNode expression, DataType type, String format) {
        this.source = source;
        this.alias = alias;
        // The alias counts as explicit exactly when one is given, whereas SubqueryColumn takes
        // that flag separately.
        this.aliased = alias != null;
        this.expression = expression;
        this.type = type;
        this.format = format;
    }

    @Override
    public Literal getValue() {
        return expression.getValue();
    }

    public FilterNode getExpression() {
        return expression;
    }

    @Override
    public DataType getType() {
        return type;
    }

    public String getFormat() {
        return format;
    }

    @Override
    FilterNode[] operands() {
        return new FilterNode[]{expression};
    }

    @Override
    public String toSql() {
        return as(expression.toSql());
    }
}
