package DorleBex;

import java.io.Serializable;

/** A join hanging off the table before it: [type] JOIN table [ON condition]. */
public class JoinClause implements Serializable {
    private String type;
    private TableReference table;
    FilterNode condition;
    private NodeList usingColumns;
    private String alias;

    /** @param type INNER, LEFT, RIGHT, FULL or CROSS. */
    public JoinClause(String type, TableReference table, FilterNode condition, NodeList usingColumns, String alias) {
        this.type = type;
        this.table = table;
        this.condition = condition;
        this.usingColumns = usingColumns;
        this.alias = alias;
    }

    public String getType() {
        return type;
    }

    public TableReference getTable() {
        return table;
    }

    public FilterNode getCondition() {
        return condition;
    }

    public NodeList getUsingColumns() {
        return usingColumns;
    }

    public String getAlias() {
        return alias;
    }
}
