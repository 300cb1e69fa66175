/*
 * Table filter for the dummy table kind that accepts only query tables and walks each filtered
 * node.
 */
package DorleBex;

import java.util.List;

/**
 * Filter for the dummy table.
 */

public final class DummyTableFilter
extends TableFilter
{
    public DummyTableFilter(List<Exception> exceptions)
    {
        super( TableKind.DummyTable, null, exceptions );
    }

    @Override
    public void filter(SourceTable node, VisitContext context) {
        // A new walker is built on each call and given the inherited errors.
        new TableWalker( null, errors).walk(node, null, context);
    }

    @Override
    protected boolean accepts(SourceTable table) {
        return (table instanceof QueryTable);
    }
}
