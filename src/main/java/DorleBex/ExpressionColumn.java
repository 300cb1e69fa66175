package DorleBex;

/** A computed value in a select list. */
public class ExpressionColumn extends QueryColumn {
    private FilterNode expression;
    private DataType type;
    private NodeList args;

    public ExpressionColumn(String alias, Literal value, boolean aliased) {
        this(null, alias, value, aliased, value.getType(), null);
    }

    public ExpressionColumn(SourceTable source, String alias, FilterNode expression, boolean aliased, DataType type, NodeList args) {
        this.source = source;
        this.alias = alias;
        this.expression = expression;
        this.aliased = aliased;
        this.type = type;
        this.args = args;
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

    public NodeList getArgs() {
        return args;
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
