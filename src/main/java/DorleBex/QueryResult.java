package DorleBex;

import java.util.Vector;

/**
 * The rows of a statement, read forwards; columns are numbered from 1.
 */
public class QueryResult implements Cursor {
    private Vector<String> columnNames;
    private Vector<String[]> rows = new Vector<String[]>();
    private int position = -1;
    private int affectedRows = -1;

    public QueryResult(Vector<String> columnNames) {
        this.columnNames = columnNames;
    }

    public void addRow(String[] values) {
        rows.add(values);
    }

    /** Adds the record as a row, adding the columns it has and the result lacks. */
    void addRecord(DataRecord record) {
        for (String name : record.names)
            if (findColumn(name) == 0)
                columnNames.add(name);
        String[] values = new String[columnNames.size()];
        for (int i = 0; i < values.length; i++)
            values[i] = record.get(columnNames.get(i));
        rows.add(values);
    }

    public boolean next() {
        return ++position < rows.size();
    }

    public String getString(int column) {
        return column <= rows.get(position).length ? rows.get(position)[column - 1] : null;
    }

    /** The number of the column, or 0 when there is none of that name. */
    public int findColumn(String name) {
        for (int i = 0; i < columnNames.size(); i++)
            if (columnNames.get(i).equalsIgnoreCase(name))
                return i + 1;
        return 0;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String[] getColumnNames() {
        return columnNames.toArray(new String[0]);
    }

    public int getAffectedRows() {
        return affectedRows;
    }

    public void setAffectedRows(int value) {
        affectedRows = value;
    }

    @Override
    public void close() {
        position = rows.size();
    }
}
