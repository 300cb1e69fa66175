package DorleBex;

import java.util.Vector;

/** What a visit collects: the base tables it met. */
public class VisitContext {
    private Vector<TableReference> tables = new Vector<TableReference>();

    public Vector<TableReference> getTables() {
        return tables;
    }
}
