package DorleBex;

import java.util.List;

/** One link of a chain of filters, each acting on one kind of table. */
public abstract class TableFilter {
    private TableKind kind;
    private TableFilter next;
    protected List<Exception> errors;

    public TableFilter(TableKind kind, TableFilter next, List<Exception> errors) {
        this.kind = kind;
        this.next = next;
        this.errors = errors;
    }

    public abstract void filter(SourceTable node, VisitContext context);

    protected abstract boolean accepts(SourceTable table);

    /** Filters the node if it is of this filter's kind and accepted, else hands it to the next filter. */
    public void apply(SqlNode node, VisitContext context) {
        if (node instanceof SourceTable && TableKind.of((SourceTable) node) == kind && accepts((SourceTable) node))
            filter((SourceTable) node, context);
        else if (next != null)
            next.apply(node, context);
    }
}
