package DorleBex;

/**
 * A mutable pair whose left and right are public and may be reassigned.
 */
class Tuple {
    public Object left;
    public Object right;

    Tuple(Object left, Object right) {
        this.left = left;
        this.right = right;
    }

    void setArity(int value) {
    }
}
