/*
 * Stores text values by name, keeping names in a vector in first-set order and values in a
 * hashtable. A deferred flag lets callers hold a record back.
 */
package DorleBex;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A record of named text values, in the order they were first set.
 */
public class DataRecord {
    protected Vector<String> names = new Vector<String>();
    protected Hashtable<String, String> values = new Hashtable<String, String>();
    private boolean deferred = false;

    public String get(String name) {
        return values.get(name);
    }

    public void set(String name, String value) {
        // A name keeps its place in the order even after its value is cleared.
        if (!names.contains(name))
            names.add(name);
        // Hashtable rejects null values, so null removes the value and get then returns null.
        if (value == null)
            values.remove(name);
        else
            values.put(name, value);
    }

    public void setDeferred(boolean value) {
        deferred = value;
    }

    public boolean isDeferred() {
        return deferred;
    }
}
