package DorleBex;

import java.sql.Types;

/**
 * Matches the columns of a subquery's result to the columns of the table a statement writes, by name.
 */
public class ColumnMapping {
    public String[] columnNames;
    public FieldMeta[] columns;

    public ColumnMapping(QueryResult result, SqlStatement statement, QueryContext schema, ConnectionSettings connection) {
        columnNames = result.getColumnNames();
        columns = new FieldMeta[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            columns[i] = schema.getColumn(columnNames[i]);
            if (columns[i] == null)
                columns[i] = new FieldMeta(columnNames[i], Types.VARCHAR, statement.getTable().getName());
        }
    }
}
