package DorleBex;

import java.util.List;
import java.util.Vector;

/** Hands every SELECT directly inside a statement (derived tables, subqueries) back to the parent rewriter. */
public class TablesRewriter {
    private StatementRewriter parent;
    private SchemaInfo schema;

    public TablesRewriter(StatementRewriter parent, List<Exception> errors, SchemaInfo schema, SelectStack selectStack) {
        this.parent = parent;
        this.schema = schema;
    }

    public void rewrite(SqlStatement statement) throws Exception {
        Vector<SqlSelect> queries = new Vector<SqlSelect>();
        if (statement instanceof SqlSelect)
            ((SqlSelect) statement).queries(queries);
        for (SqlSelect query : queries)
            parent.rewrite(query, schema, SelectStack.of(query));
    }
}
