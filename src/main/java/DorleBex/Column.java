package DorleBex;

/** A column of a table. */
public class Column {
    private String name;
    private TableReference owner;

    public Column(String name, TableReference owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    /** The owning table, or null. */
    public TableReference getOwner() {
        return owner;
    }
}
