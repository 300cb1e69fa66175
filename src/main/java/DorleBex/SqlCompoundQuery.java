/*
 * Combines two queries with UNION or UNION ALL, depending on all. The query takes its name from
 * the left side and renders left, keyword, right and then the inherited tail().
 */
package DorleBex;

/** Two queries joined by UNION [ALL]. */
public class SqlCompoundQuery extends SqlQuery {
    private SqlQuery left;
    private SqlQuery right;
    private boolean all;

    public SqlCompoundQuery(SqlQuery left, boolean all, SqlQuery right) {
        this.left = left;
        this.all = all;
        this.right = right;
    }

    public SqlQuery getLeft() {
        return left;
    }

    public SqlQuery getRight() {
        return right;
    }

    @Override
    public String getName() {
        return left.getName();
    }

    @Override
    public String toSql() {
        // tail() follows the whole union, not just the right query.
        return left.toSql() + (all ? " UNION ALL " : " UNION ") + right.toSql() + tail();
    }
}
