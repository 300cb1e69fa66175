/*
 * One ORDER BY item, made of a column reference and a sort direction; the field name comes from
 * the column.
 */
package DorleBex;

/** One ORDER BY item. */
public class OrderSpec extends SqlNode {
    private ColumnReference column;
    private SortDirection direction;

    public OrderSpec(ColumnReference column, SortDirection direction) {
        this.column = column;
        this.direction = direction;
    }

    public String getFieldName() {
        return column.getName();
    }

    public SortDirection getDirection() {
        return direction;
    }

    @Override
    public String toSql() {
        // Only Desc appends a keyword. Asc, or a null direction, renders the column alone and
        // relies on SQL's ascending default.
        return column.toSql() + (direction == SortDirection.Desc ? " DESC" : "");
    }
}
