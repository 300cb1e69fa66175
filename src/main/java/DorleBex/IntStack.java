/*
 * Growable int stack on an array that doubles in size, starting from 16 slots.
 */
package DorleBex;

class IntStack
{
    private int[] items = new int[16];
    private int capacity = 16;
    private int count = 0;

    public void clear() {
        count = 0;
    }

    public void push(int val) {
        // Grows as soon as a push fills the last slot, so a free slot always remains; the 16th
        // push grows the array to 32.
        items[count++] = val;
        if (count == capacity) {
            capacity *= 2;
            int[] grown = new int[capacity];
            System.arraycopy(items, 0, grown, 0, count);
            items = grown;
        }
    }

    public int pop() {
        return items[--count];
    }

    public int peek() {
        return items[count-1];
    }

    public int size() {
        return count;
    }
}
