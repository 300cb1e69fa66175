/*
 * Calls the visitor on a query, then descends: into both sides of a compound query, or, for a
 * SELECT, it puts the base tables of its FROM chain into the context and walks each directly
 * nested SELECT recursively.
 */
package DorleBex;

import java.util.List;
import java.util.Vector;

/** Walks a query and every query nested in it, collecting the base tables; errors go to the list. */
public class TableWalker {
    private TableVisitor visitor;
    private List<Exception> errors;

    public TableWalker(TableVisitor visitor, List<Exception> errors) {
        this.visitor = visitor;
        this.errors = errors;
    }

    public void walk(SourceTable node, PropagatedContext propagatedContext, VisitContext context) {
        if (visitor != null) {
            try {
                visitor.visit(node, propagatedContext, context);
            } catch (Exception e) {
                errors.add(e);
            }
        }
        if (node instanceof SqlCompoundQuery) {
            walk(((SqlCompoundQuery) node).getLeft(), propagatedContext, context);
            walk(((SqlCompoundQuery) node).getRight(), propagatedContext, context);
        } else if (node instanceof SqlSelect) {
            addTables(((SqlSelect) node).getTable(), context);
            Vector<SqlSelect> queries = new Vector<SqlSelect>();
            ((SqlSelect) node).queries(queries);
            for (SqlSelect query : queries)
                walk(query, propagatedContext, context);
        }
    }

    private void addTables(TableReference table, VisitContext context) {
        // Follows the join chain, descending into parenthesised joins and skipping derived tables,
        // whose SELECTs are walked separately through queries().
        for (; table != null; table = table.getJoin() == null ? null : table.getJoin().getTable()) {
            if (table.isNested())
                addTables(table.getNestedTable(), context);
            else if (!table.isDerived())
                context.getTables().add(table);
        }
    }
}
