/*
 * Holds the table, the WHERE condition and a mutable parameter map that every statement shares;
 * subclasses build their SQL from these and append whereSql() at the end.
 */
package DorleBex;

import java.util.Hashtable;

/** A whole SQL statement. */
public abstract class SqlStatement extends SqlNode implements SqlCommand {
    private TableReference table;
    private FilterNode where;
    private Hashtable<String, String> parameters = new Hashtable<String, String>();

    @Override
    public TableReference getTable() {
        return table;
    }

    public void setTable(TableReference table) {
        this.table = table;
    }

    public FilterNode getWhere() {
        return where;
    }

    public void setWhere(FilterNode where) {
        this.where = where;
    }

    public Hashtable<String, String> getParameters() {
        return parameters;
    }

    /**
     * Empty without a condition, else it starts with a space, so it can follow the table text
     * directly.
     */
    String whereSql() {
        return where == null ? "" : " WHERE " + where.toSql();
    }
}
