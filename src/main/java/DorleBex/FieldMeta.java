/*
 * Describes one table column by name, java.sql.Types code and owning table, with a property table
 * whose names are lower-cased on both set and get. The flag getters read properties as booleans,
 * each with its own default.
 */
package DorleBex;

import java.sql.Types;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A column of a table with its SQL type and properties.
 */
public class FieldMeta {
    private String name;
    private int type;
    private String owner;
    private Hashtable<String, String> properties = new Hashtable<String, String>();

    /**
     * Makes a VARCHAR field with an empty owner.
     */
    public FieldMeta(String name, String value) {
        this(name, Types.VARCHAR, "");
    }

    public FieldMeta(String name, int type, String owner) {
        this.name = name;
        this.type = type;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getOwner() {
        return owner;
    }

    public String getProperty(String name) {
        // The lookup is lower-cased, so "IsReadOnly" finds a property stored as "isreadonly".
        return properties.get(name.toLowerCase());
    }

    public String getAttribute(String name) {
        return getProperty(name);
    }

    public void setProperty(String name, String value) {
        properties.put(name.toLowerCase(), value);
    }

    public Vector<String> getPropertyNames() {
        // A copy of the names, in lower-cased form and in Hashtable order.
        return new Vector<String>(properties.keySet());
    }

    public boolean isFilterRequired() {
        // An unset filter-required property means false.
        return SettingsUtil.toBoolean(getProperty("other:filterrequired"), false);
    }

    public boolean isReadOnly() {
        // Unset properties mean writable and insertable: read-only defaults to false and
        // insertable to true.
        return SettingsUtil.toBoolean(getProperty("IsReadOnly"), false);
    }

    public boolean isInsertable() {
        return SettingsUtil.toBoolean(getProperty("IsInsertable"), true);
    }
}
