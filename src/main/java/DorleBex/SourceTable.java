package DorleBex;

/** Something rows come from: a table or a query. */
public interface SourceTable {
    String getName();
}
