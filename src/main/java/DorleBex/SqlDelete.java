package DorleBex;

/** DELETE FROM table [WHERE ...]. */
public class SqlDelete extends SqlStatement {
    /** The subquery of the WHERE clause, or null. */
    public SqlSelect getQuery() {
        return getWhere() == null || getWhere().getSubquery() == null ? null : getWhere().getSubquery().getQuery();
    }

    @Override
    public String toSql() {
        return "DELETE FROM " + getTable().toSql() + whereSql();
    }
}
