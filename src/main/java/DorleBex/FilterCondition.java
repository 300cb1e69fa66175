package DorleBex;

import java.util.Vector;

/**
 * One side of a bound comparison: the column's field, or the value (or values of an IN list).
 */
public class FilterCondition {
    public FieldMeta field;
    public String value;
    private Vector<String> values = new Vector<String>();
    private String columnName;

    public Vector<String> getValues() {
        return values;
    }

    /** The API name of the column. */
    public String getColumnName() {
        return columnName;
    }

    void setColumnName(String value) {
        columnName = value;
    }
}
