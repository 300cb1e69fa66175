package DorleBex;

import java.util.List;

/** A SELECT: its columns, FROM table (with its joins) and WHERE. */
public class SqlSelect extends SqlQuery {
    private NodeList<QueryColumn> columns = new NodeList<QueryColumn>();

    /** @param text The source text, or null. */
    public SqlSelect(String text) {
        this.text = text;
    }

    public NodeList<QueryColumn> getColumns() {
        return columns;
    }

    public void setColumns(NodeList<QueryColumn> columns) {
        this.columns = columns;
    }

    /** The FROM table's name. */
    @Override
    public String getName() {
        return getTable() == null ? null : getTable().getName();
    }

    /** Adds the SELECTs directly inside this one: derived tables, subqueries in columns, ON and WHERE. */
    void queries(List<SqlSelect> out) {
        if (getTable() != null)
            getTable().queries(out);
        for (QueryColumn column : columns)
            column.queries(out);
        if (getWhere() != null)
            getWhere().queries(out);
    }

    @Override
    public String toSql() {
        return "SELECT " + join(columns) + (getTable() == null ? "" : " FROM " + getTable().toSql()) + whereSql() + tail();
    }
}
