/*
 * Base for per-table query handlers. It captures the connection properties and the context's
 * filter. Unless a subclass overrides them, prepare does nothing and buildJoins returns an empty
 * list.
 */
package DorleBex;

import java.util.ArrayList;

/**
 * Decides, for one table, the joins the engine runs before reading it.
 */
public abstract class PipedriveQueryBase {
    protected ConnectionSettings connection;
    protected FilterParams criteria;

    public PipedriveQueryBase(QueryContext context, TableMeta table) {
        this.connection = context.getConnection().getProperties();
        // The filter root is read once, here, so a root set on the context later is not seen.
        this.criteria = new FilterParams(context.getFilterRoot());
    }

    public void prepare(QueryExpression expr, ResultCallback exprResCallback) throws QueryException {
    }

    public ArrayList<JoinClause> buildJoins(String table) throws QueryException {
        return new ArrayList<JoinClause>();
    }
}
