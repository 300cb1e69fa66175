/*
 * Models an UPDATE as two parallel lists, target columns and their new values, plus the inherited
 * table and WHERE; toSql pairs the two lists by index.
 */
package DorleBex;

/** UPDATE table SET column = value, ... [WHERE ...]. */
public class SqlUpdate extends SqlStatement {
    private NodeList<ColumnReference> columns = new NodeList<ColumnReference>();
    private NodeList<FilterNode> values = new NodeList<FilterNode>();

    public NodeList<ColumnReference> getColumns() {
        return columns;
    }

    public NodeList<FilterNode> getValues() {
        return values;
    }

    /** The subquery of the WHERE clause, or null. */
    public SqlSelect getQuery() {
        return getWhere() == null || getWhere().getSubquery() == null ? null : getWhere().getSubquery().getQuery();
    }

    @Override
    public String toSql() {
        StringBuilder sql = new StringBuilder("UPDATE " + getTable().toSql() + " SET ");
        // Pairs by position, so values needs at least as many entries as columns; e.g. columns a,
        // b and values 1, 2 give a = 1, b = 2.
        for (int i = 0; i < columns.size(); i++)
            sql.append(i > 0 ? ", " : "").append(columns.get(i).toSql()).append(" = ").append(values.get(i).toSql());
        return sql + whereSql();
    }
}
