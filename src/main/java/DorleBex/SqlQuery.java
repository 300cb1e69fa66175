package DorleBex;

import java.util.Vector;

/** A SELECT or a UNION, with its ORDER BY and LIMIT. */
public abstract class SqlQuery extends SqlStatement implements QueryTable {
    Vector<OrderSpec> orderBy = new Vector<OrderSpec>();
    FilterNode limit;
    FilterNode offset;

    public FilterNode getLimitExpression() {
        return limit;
    }

    /** The LIMIT value, 0 without LIMIT. */
    public int getLimit() {
        return limit == null ? 0 : limit.getValue().toInt(0);
    }

    public FilterNode getOffset() {
        return offset;
    }

    public Vector<OrderSpec> getOrderBy() {
        return orderBy;
    }

    String tail() {
        return (orderBy.isEmpty() ? "" : " ORDER BY " + join(orderBy))
                + (limit == null ? "" : " LIMIT " + limit.toSql())
                + (offset == null ? "" : " OFFSET " + offset.toSql());
    }
}
