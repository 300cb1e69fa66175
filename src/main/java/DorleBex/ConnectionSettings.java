/*
 * A Hashtable of connection properties whose put and get lower-case the key, so "Schema" and
 * "schema" name one entry. It also holds the driver that runs queries and a separate scratch
 * table.
 */
package DorleBex;

import java.util.Hashtable;

/**
 * Connection properties; names are case-insensitive.
 */
public class ConnectionSettings extends Hashtable<String, String> {
    private BaseDriver driver;
    private Hashtable<String, Object> tempStore = new Hashtable<String, Object>();

    public ConnectionSettings(BaseDriver driver) {
        this.driver = driver;
    }

    /**
     * A null name throws NullPointerException from toLowerCase.
     */
    @Override
    public synchronized String put(String name, String value) {
        return super.put(name.toLowerCase(), value);
    }

    @Override
    public synchronized String get(Object name) {
        // The cast means a non-String key throws ClassCastException.
        return super.get(((String) name).toLowerCase());
    }

    public String getProperty(String name) {
        return get(name);
    }

    public String getString(String name) {
        return get(name);
    }

    public boolean getBoolean(String name, boolean def) {
        return SettingsUtil.toBoolean(get(name), def);
    }

    /** The Schema property; Pipedrive (the v1 API) when unset. */
    public String getSchema() {
        // The same value also serves as the connection name.
        return SettingsUtil.valueOr(get("Schema"), "Pipedrive");
    }

    public String getName() {
        return getSchema();
    }

    public QueryExecutor getQueryExecutor() {
        return driver;
    }

    public Hashtable<String, Object> getTempStore() {
        // Keys of this scratch table are not lower-cased, so they are case-sensitive.
        return tempStore;
    }
}
