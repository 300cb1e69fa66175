package DorleBex;

import java.io.Serializable;

/** The type of a tree node's value. */
public final class DataType implements Serializable {
    private final ValueType kind;

    public DataType(ValueType kind) {
        this.kind = kind;
    }

    public ValueType getKind() {
        return kind;
    }
}
