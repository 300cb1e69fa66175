package DorleBex;

import java.util.List;

/** Visits a query or table of a statement. */
public abstract class TableVisitor {
    protected List<Exception> exceptions;

    public TableVisitor(TableVisitor parent, List<Exception> exceptions) {
        this.exceptions = exceptions;
    }

    public abstract void visit(SourceTable node, PropagatedContext propagatedContext, VisitContext context) throws Exception;
}
