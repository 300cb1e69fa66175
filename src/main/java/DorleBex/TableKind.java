package DorleBex;

public enum TableKind {
    Table, Query, DummyTable;

    /** Table for a table reference, DummyTable for a SELECT without FROM, else Query. */
    public static TableKind of(SourceTable table) {
        if (table instanceof TableReference)
            return Table;
        return table instanceof SqlSelect && ((SqlSelect) table).getTable() == null ? DummyTable : Query;
    }
}
