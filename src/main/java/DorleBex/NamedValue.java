package DorleBex;

/** A named value. */
final class NamedValue {
    /** The name of the value.*/
    public String name;
    /** The associated value. */
    public DataValue value;
}
