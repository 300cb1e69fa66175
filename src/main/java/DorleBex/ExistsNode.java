package DorleBex;

import java.util.List;

/** EXISTS (SELECT ...). */
public class ExistsNode extends Expression {
    private SqlSelect query;

    public ExistsNode(SqlSelect query) {
        this.query = query;
    }

    public SqlSelect getQuery() {
        return query;
    }

    @Override
    void queries(List<SqlSelect> out) {
        out.add(query);
    }

    @Override
    public String toSql() {
        return "EXISTS (" + query.toSql() + ")";
    }
}
