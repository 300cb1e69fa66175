package DorleBex;

/**
 * A literal's text and its kind.
 */
public class TypedValue {
    private final ValueType type;
    private final String value;

    public TypedValue(ValueType type, String value) {
        this.type = type;
        this.value = value;
    }

    public ValueType getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
