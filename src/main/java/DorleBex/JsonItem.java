package DorleBex;

/**
 * A child of the current JSON element: its kind, name and raw JSON.
 */
public class JsonItem {
    private int kind;
    private String name;
    private String value;

    public JsonItem(int kind, String name, String value) {
        this.kind = kind;
        this.name = name;
        this.value = value;
    }

    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
