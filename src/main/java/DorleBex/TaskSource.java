package DorleBex;

/** Where a task's columns come from. */
public class TaskSource {
    /**
     * Set once in the constructor. The getter returns this same object.
     */
    private ColumnSet columnSet;

    public TaskSource(ColumnSet columnSet) {
        this.columnSet = columnSet;
    }

    public ColumnSet getColumnSet() {
        return columnSet;
    }
}
