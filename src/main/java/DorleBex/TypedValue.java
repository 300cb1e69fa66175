package DorleBex;

/**
 * A literal's text and its kind.
 */
public class TypedValue {
    private final String value;

    /**
     * Only the text is kept. The type argument is not stored.
     */
    public TypedValue(ValueType type, String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
