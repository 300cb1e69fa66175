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
        if (!(node instanceof QueryTable)) {
            return;
        }
        if (node instanceof JoinTable) {
            visit(((JoinTable)node).getLeft(), propagatedContext, context);
            visit(((JoinTable)node).getRight(), propagatedContext, context);
            return;
        }
        new ColumnVisitor(this, exceptions, propagatedContext, context).visitTable(node);

        ColumnTable jsTable = (ColumnTable) node;

        ColumnList<QueryColumn> newColumns = new ColumnList< QueryColumn >();

        // Give every non-generated expression, function and value column an alias c1, c2, ...
        int i = 0;
        for (QueryColumn column : jsTable.getColumns()) {
            if (column.isGenerated()) {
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
                        ((ExpressionColumn)column).getDataType(),
                        ((ExpressionColumn)column).getArguments()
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
                        ((FunctionColumn)column).getDataType()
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
                        ((ValueColumn)column).getDataType(),
                        ((ValueColumn)column).getFormat()
                    )
                );
            }
            else {
                newColumns.add(column);
            }
        }

        if (i > 0) {
            jsTable.setColumns( newColumns );
        }
    }
    private static String columnAlias(int i) {
        return "c" + i;
    }
}
