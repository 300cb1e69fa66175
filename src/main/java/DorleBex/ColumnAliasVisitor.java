/*
 * Gives generated aliases to unaliased expression, function and value columns of SELECT queries.
 * Non-query tables are ignored, and compound queries are handled by recursing into their left and
 * right sides. A plain select is first passed to a ColumnVisitor, and then its column list is
 * rebuilt.
 */
package DorleBex;

import java.util.List;

final class ColumnAliasVisitor extends TableVisitor
{
    public ColumnAliasVisitor( TableVisitor parent, List<Exception> exceptions )
    {
        super( parent, exceptions );
    }

    @Override
    public void visit( SourceTable node, PropagatedContext propagatedContext, VisitContext context )
    throws Exception {
        // Only QueryTable nodes carry a column list; any other source is left untouched.
        if (!(node instanceof QueryTable)) {
            return;
        }
        if (node instanceof SqlCompoundQuery) {
            visit(((SqlCompoundQuery)node).getLeft(), propagatedContext, context);
            visit(((SqlCompoundQuery)node).getRight(), propagatedContext, context);
            return;
        }
        // Runs the column visitor over the table before aliases are assigned, sharing this
        // visitor's exception list.
        new ColumnVisitor(this, exceptions, propagatedContext, context).visitTable(node);

        // Relies on every QueryTable that is not a compound query being an SqlSelect.
        SqlSelect select = (SqlSelect) node;

        NodeList<QueryColumn> newColumns = new NodeList< QueryColumn >();

        // Give every non-generated expression, function and value column an alias c1, c2, ...
        int i = 0;
        // The counter advances only for replaced columns, so aliases are numbered without gaps.
        // Given an unaliased expression column, an aliased column and an unaliased value column,
        // the first becomes c1, the second keeps its alias and the third becomes c2. Columns of
        // other types keep their place unchanged.
        for (QueryColumn column : select.getColumns()) {
            if (column.hasAlias()) {
                newColumns.add(column);
            }
            else if (column instanceof ExpressionColumn) {
                newColumns.add(
                    new ExpressionColumn
                    (
                        column.getSource(),
                        columnAlias( ++i ),
                        ((ExpressionColumn)column).getExpression(),
                        true,
                        ((ExpressionColumn)column).getType(),
                        ((ExpressionColumn)column).getArgs()
                    )
                );
            }
            else if (column instanceof FunctionColumn) {
                newColumns.add(
                    new FunctionColumn
                    (
                        column.getSource(),
                        columnAlias( ++i ),
                        ((FunctionColumn)column).getExpression(),
                        ((FunctionColumn)column).getType()
                    )
                );
            }
            else if (column instanceof ValueColumn) {
                newColumns.add(
                    new ValueColumn
                    (
                        column.getSource(),
                        columnAlias( ++i ),
                        ((ValueColumn)column).getExpression(),
                        ((ValueColumn)column).getType(),
                        ((ValueColumn)column).getFormat()
                    )
                );
            }
            else {
                newColumns.add(column);
            }
        }

        // The new list is swapped in only when at least one alias was assigned, so a select whose
        // columns all had aliases or were of other types keeps its original list object.
        if (i > 0) {
            select.setColumns( newColumns );
        }
    }
    private static String columnAlias(int i) {
        return "c" + i;
    }
}
