package DorleBex;

/** *. */
public class WildcardColumn extends QueryColumn {
    @Override
    public String toSql() {
        // Always unqualified. table.* is a TableColumn.
        return "*";
    }
}
