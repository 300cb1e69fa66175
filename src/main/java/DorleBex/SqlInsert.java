package DorleBex;

/** INSERT INTO table [(columns)] VALUES (values) | SELECT .... */
public class SqlInsert extends SqlStatement {
    private NodeList<ColumnReference> columns = new NodeList<ColumnReference>();
    private NodeList<FilterNode> values = new NodeList<FilterNode>();
    SqlSelect query;

    public NodeList<ColumnReference> getColumns() {
        return columns;
    }

    public NodeList<FilterNode> getValues() {
        return values;
    }

    /** The SELECT that gives the rows, or null. */
    public SqlSelect getQuery() {
        return query;
    }

    @Override
    public String toSql() {
        return "INSERT INTO " + getTable().toSql() + (columns.isEmpty() ? "" : " (" + join(columns) + ")")
                + (query != null ? " " + query.toSql() : " VALUES (" + join(values) + ")");
    }
}
