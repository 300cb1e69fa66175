package DorleBex;

/**
 * A value bound to a request: its name, text, operator and column.
 */
public class FilterParam {
    private String name;
    private String value;
    private FieldMeta field;
    private String path;
    private String columnList;

    public FilterParam() {
    }

    public FilterParam(String name, String value, FilterOperator operator, FieldMeta field) {
        this.name = name;
        this.value = value;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public FieldMeta getField() {
        return field;
    }

    public void setField(FieldMeta value) {
        field = value;
    }

    /** The JSON path the value is written under in a request body (null: the root). */
    public String getPath() {
        return path;
    }

    /** The columns of a #Temp table value. */
    public String getColumnList() {
        return columnList;
    }
}
