package DorleBex;

/** The columns a task works on. */
public class ColumnSet {
    private NodeList<Column> columns;

    public ColumnSet(NodeList<Column> columns) {
        this.columns = columns;
    }

    public NodeList<Column> getColumns() {
        return columns;
    }
}
