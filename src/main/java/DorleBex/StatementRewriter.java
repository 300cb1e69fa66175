/*
 * Base for rewriters that rework a parsed statement against a default schema, adding any problems
 * to a shared error list.
 */
package DorleBex;

import java.util.List;

/** Rewrites a statement against a default schema. */
public abstract class StatementRewriter {
    protected List<Exception> errors;

    public StatementRewriter(StatementRewriter parent, List<Exception> errors) {
        this.errors = errors;
    }

    public abstract void rewrite(SqlStatement statement, SchemaInfo defaultSchema, SelectStack selectStack) throws Exception;
}
