package DorleBex;

class IntStack
{
    private int[] items = new int[16];
    private int cap = 16;
    private int t = 0;

    public void clear() {
        t = 0;
    }

    public void push(int val) {
        items[t++] = val;
        if (t == cap) {
            cap *= 2;
            int[] grown = new int[cap];
            System.arraycopy(items, 0, grown, 0, t);
            items = grown;
        }
    }

    public int pop() {
        return items[--t];
    }

    public int peek() {
        return items[t-1];
    }

    public int size() {
        return t;
    }
}
