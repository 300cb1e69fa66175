package DorleBex;

/** A pair with a kind; the values are Tuple's left and right. */
class ValuePair extends Tuple {
    /**
     * first and second become Tuple's left and right. setKind stores nothing.
     */
    ValuePair(Object first, Object second) {
        super(first, second);
    }

    void setKind(int value) {
    }
}
