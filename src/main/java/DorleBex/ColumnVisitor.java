/*
 * For a SELECT, walks its select list and sends each scalar-subquery column's inner query to the
 * parent TableVisitor with the same propagated and visit contexts.
 */
package DorleBex;

import java.util.List;

/** Hands the query of each scalar-subquery column back to the parent visitor. */
public class ColumnVisitor {
    private TableVisitor parent;
    private PropagatedContext propagatedContext;
    private VisitContext context;

    public ColumnVisitor(TableVisitor parent, List<Exception> exceptions, PropagatedContext propagatedContext, VisitContext context) {
        this.parent = parent;
        this.propagatedContext = propagatedContext;
        this.context = context;
    }

    public void visitTable(SourceTable node) throws Exception {
        // Only SqlSelect nodes have a select list here; any other source table produces no visits.
        if (node instanceof SqlSelect)
            for (QueryColumn column : ((SqlSelect) node).getColumns())
                if (column instanceof SubqueryColumn)
                    parent.visit(column.getSubquery().getQuery(), propagatedContext, context);
    }
}
