/*
 * Maps each attribute name to a list of its values; add appends and creates the list on first use,
 * so repeated values are kept in order.
 */
package DorleBex;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Pattern;

/** Attribute name to its values; name patterns take * for any run of characters. */
class AttributeStore {
    private Hashtable<String, Vector> attributes = new Hashtable<>();

    public void add(String name, String value) {
        Vector found = attributes.get(name);
        if (found == null)
            attributes.put(name, found = new Vector());
        found.add(value);
    }

    public Vector getNames(String pattern, boolean ignoreCase) {
        StringBuilder regex = new StringBuilder();
        // The -1 limit keeps empty parts, so "a*" splits into "a" and "", giving quoted "a", then
        // .*, then an empty quote; quoting keeps characters such as . literal.
        for (String part : pattern.split("\\*", -1))
            regex.append(regex.length() == 0 ? "" : ".*").append(Pattern.quote(part));
        Pattern p = Pattern.compile(regex.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE : 0);
        Vector names = new Vector();
        for (Enumeration<String> e = attributes.keys(); e.hasMoreElements(); ) {
            String name = e.nextElement();
            if (p.matcher(name).matches())
                names.add(name);
        }
        return names;
    }

    /**
     * Scans every key and returns the stored list itself for the first match, or null; with
     * ignoreCase, Hashtable order decides which of several case variants wins.
     */
    public Vector getValues(String name, boolean ignoreCase) {
        for (Enumeration<String> e = attributes.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            if (ignoreCase ? key.equalsIgnoreCase(name) : key.equals(name))
                return attributes.get(key);
        }
        return null;
    }
}
