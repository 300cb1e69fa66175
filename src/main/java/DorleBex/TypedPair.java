/*
 * Value pair whose kind is set to 4 on construction.
 */
package DorleBex;

public class TypedPair extends ValuePair {
    public TypedPair(Object first, Object second) {
        super(first, second);
        setKind(4);
    }
}
