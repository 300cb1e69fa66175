/*
 * Holds a constant's kind and raw text, reports that kind as its data type and renders it as SQL.
 */
package DorleBex;

/** A constant: string, number, NULL, TRUE/FALSE, or a parameter (? or @name). */
public class Literal extends FilterNode {
    private ValueType kind;
    private String value;

    public Literal(ValueType kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    public static Literal nullValue() {
        return new Literal(ValueType.NULL, "NULL");
    }

    public static Literal trueValue() {
        return new Literal(ValueType.BOOLEAN, "TRUE");
    }

    public static Literal falseValue() {
        return new Literal(ValueType.BOOLEAN, "FALSE");
    }

    @Override
    public DataType getType() {
        return new DataType(kind);
    }

    @Override
    public Literal getValue() {
        return this;
    }

    /** The raw value. */
    @Override
    public String getText() {
        return value;
    }

    public int toInt(int def) {
        return SettingsUtil.toInt(value, def);
    }

    @Override
    public String toSql() {
        // Strings are quoted with each ' doubled, so it's becomes 'it''s'; NULL and boolean values
        // are upper-cased, and numbers and parameters pass through unchanged.
        if (kind == ValueType.STRING)
            return "'" + value.replace("'", "''") + "'";
        return kind == ValueType.NULL || kind == ValueType.BOOLEAN ? value.toUpperCase() : value;
    }
}
