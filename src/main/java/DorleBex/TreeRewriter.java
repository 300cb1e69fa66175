/*
 * Traverses a statement depth-first, through compound sides, select columns, FROM chains, WHERE
 * and ON conditions, function arguments, value lists and subqueries, and writes back whatever the
 * rewrite hooks return. Subclasses override rewriteNode, rewriteFilter or rewriteExpression to
 * replace nodes.
 */
package DorleBex;

/** Walks a statement and lets subclasses replace nodes; an unchanged node is returned as the same object, null removes it. */
public abstract class TreeRewriter {
    /** Rewrites the select columns, the FROM tree, WHERE conditions, UNION sides and subqueries, in place. */
    public SqlStatement rewrite(SqlStatement statement) throws Exception {
        if (statement instanceof SqlCompoundQuery) {
            rewrite(((SqlCompoundQuery) statement).getLeft());
            rewrite(((SqlCompoundQuery) statement).getRight());
        } else if (statement instanceof SqlSelect) {
            SqlSelect select = (SqlSelect) statement;
            // A fresh list is built so that any column whose rewrite returns null is dropped.
            NodeList<QueryColumn> columns = new NodeList<QueryColumn>();
            for (QueryColumn column : select.getColumns()) {
                SqlNode node = rewriteNode(column);
                if (node != null)
                    columns.add((QueryColumn) node);
            }
            select.setColumns(columns);
            rewriteTable(select.getTable());
        }
        if (statement.getWhere() != null)
            statement.setWhere(rewriteFilter(statement.getWhere()));
        return statement;
    }

    /** Rewrites the derived tables, parenthesised joins and ON conditions of a FROM tree. */
    private void rewriteTable(TableReference table) throws Exception {
        for (; table != null; table = table.getJoin() == null ? null : table.getJoin().getTable()) {
            if (table.getSubquery() != null)
                rewrite(table.getSubquery());
            // Recursing into the nested table covers parenthesised joins; a null argument ends
            // that recursion at once.
            rewriteTable(table.getNestedTable());
            if (table.getJoin() != null && table.getJoin().condition != null)
                table.getJoin().condition = rewriteFilter(table.getJoin().condition);
        }
    }

    protected SqlNode rewriteNode(SqlNode node) throws Exception {
        return node instanceof FilterNode ? rewriteFilter((FilterNode) node) : node;
    }

    protected FilterNode rewriteFilter(FilterNode node) throws Exception {
        if (node instanceof Expression)
            return rewriteExpression((Expression) node);
        // A subquery is rewritten in place, and the node itself is kept.
        if (node instanceof SubqueryNode || node instanceof SubqueryColumn)
            rewrite(node.getSubquery().getQuery());
        else if (node instanceof FunctionNode) {
            NodeList args = ((FunctionNode) node).getArgs();
            for (int i = 0; i < args.size(); i++)
                if (args.get(i) != null)
                    args.set(i, rewriteFilter((FilterNode) args.get(i)));
        } else if (node instanceof ListNode) {
            FilterNode[] values = ((ListNode) node).getValues();
            for (int i = 0; i < values.length; i++)
                values[i] = rewriteFilter(values[i]);
        }
        return node;
    }

    protected Expression rewriteExpression(Expression expression) throws Exception {
        if (expression instanceof NotNode) {
            FilterNode inner = rewriteFilter(((NotNode) expression).getInner());
            // A new NotNode is built only when the inner condition changed, so untouched trees
            // keep their identity; a removed inner condition removes the NOT as well.
            if (inner != ((NotNode) expression).getInner())
                return inner == null ? null : new NotNode(inner);
        } else if (expression instanceof ExistsNode)
            rewrite(((ExistsNode) expression).getQuery());
        return expression;
    }
}
