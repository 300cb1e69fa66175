/*
 * Splits a config string at its first '=' into a trimmed name and an untrimmed value. With no '='
 * the value stays null, which marks the entry as a query.
 */
package DorleBex;

/**
 * A config string: "Name" queries the setting, "Name=Value" sets it.
 */
public class ConfigEntry {
    private String name;
    private String value = null;

    public ConfigEntry(String text) {
        int i = text.indexOf('=');
        if (i < 0) {
            name = text.trim();
        } else {
            name = text.substring(0, i).trim();
            // Only the first '=' splits, so "A=b=c" gives name A and value "b=c"; the typed
            // getters trim the value.
            value = text.substring(i + 1);
        }
    }

    public String getName() {
        return name;
    }

    public boolean matches(String setting) {
        return name.equalsIgnoreCase(setting);
    }

    public boolean isQuery() {
        return value == null;
    }

    public String getValue() {
        return value;
    }

    public boolean getBoolean() {
        // True for "true" in any case or "1"; anything else is false. A query entry has a null
        // value, so this throws NullPointerException.
        return "true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim());
    }

    public int getInt() {
        // Throws NumberFormatException when the trimmed value is not an integer.
        return Integer.parseInt(value.trim());
    }
}
