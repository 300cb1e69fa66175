package DorleBex;

/** table.*. */
public class TableColumn extends QueryColumn {
    private TableReference reference;

    public TableColumn(String alias, TableReference reference, boolean aliased) {
        this.alias = alias;
        this.reference = reference;
        this.aliased = aliased;
        // The table reference also serves as the column's source.
        this.source = reference;
    }

    public TableReference getReference() {
        return reference;
    }

    @Override
    public String toSql() {
        // Prints the alias when the table has one, else its name: FROM t AS x gives x.*.
        return quote(reference.getAlias() != null ? reference.getAlias() : reference.getName()) + ".*";
    }
}
