package DorleBex;

class Tuple {
    public Object left;
    public Object right;
    public int arity;

    Tuple(Object left, Object right) {
        this.left = left;
        this.right = right;
    }

    void setArity(int value) {
        arity = value;
    }
}
