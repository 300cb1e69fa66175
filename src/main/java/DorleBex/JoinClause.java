package DorleBex;

import java.io.Serializable;

/** A join hanging off the table before it: [type] JOIN table [ON condition]. */
public class JoinClause implements Serializable {
    private String type;
    private TableReference table;
    FilterNode condition;
    private NodeList usingColumns;
    private String alias;
    private String filter = "";

    /** @param type INNER, LEFT, RIGHT, FULL or CROSS. */
    public JoinClause(String type, TableReference table, FilterNode condition, NodeList usingColumns, String alias) {
        this.type = type;
        this.table = table;
        this.condition = condition;
        this.usingColumns = usingColumns;
        this.alias = alias;
    }

    /** A child table's join to its parent: column = parentTable.parentColumn; filter is the WHERE or LIMIT of the parent query. */
    public JoinClause(String column, String parentTable, String parentColumn, String filter) {
        this("INNER", TableReference.builder(null, null, parentTable).build(), new ComparisonNode(new ColumnReference(column),
                FilterOperator.EQUAL, new ColumnReference(TableReference.builder(null, null, parentTable).build(), parentColumn, null, null, false, null)), null, null);
        this.filter = filter;
    }

    public JoinClause(String column, String parentTable, String parentColumn) {
        this(column, parentTable, parentColumn, "");
    }

    public String getColumn() {
        return ((ColumnReference) ((ComparisonNode) condition).getLeft()).getName();
    }

    public String getParentTable() {
        return table.getName();
    }

    public String getParentColumn() {
        return ((ColumnReference) ((ComparisonNode) condition).getRight()).getName();
    }

    public String getFilter() {
        return filter;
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
