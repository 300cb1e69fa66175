package DorleBex;

import java.util.Hashtable;

/** A record of named text values. */
class DataRecord {
    protected Hashtable<String, String> values = new Hashtable<>();

    public String get(String name) {
        return values.get(name);
    }
}
