/*
 * Static string, number and URL helpers that keep no state. Many return a default, an empty result
 * or false for null text. replace, containsIgnoreCase, toSimpleName, encodeUrl, getProtocol and
 * combineUrl, however, throw on a null argument.
 */
package DorleBex;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String, number and URL helpers for settings.
 */
public class SettingsUtil {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    public static boolean isBlank(String s) {
        // Whitespace-only text counts as blank, unlike isNullOrEmpty: '  ' is blank but not empty.
        return s == null || s.trim().length() == 0;
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        // Two nulls are equal; a null and a non-null never are.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /** The value, or def when the value is null or empty. */
    public static String valueOr(String value, String def) {
        return isNullOrEmpty(value) ? def : value;
    }

    public static boolean contains(String s, String part, boolean ignoreCase) {
        if (s == null || part == null)
            return false;
        // With ignoreCase, both sides are lower-cased first, so 'ABC' contains 'b'.
        return ignoreCase ? s.toLowerCase().contains(part.toLowerCase()) : s.contains(part);
    }

    public static boolean containsIgnoreCase(String[] values, String s, boolean ignoreCase) {
        // Case is ignored only when ignoreCase is true; a null array or a null element throws.
        for (String value : values)
            if (ignoreCase ? value.equalsIgnoreCase(s) : value.equals(s))
                return true;
        return false;
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        // regionMatches returns false when s is shorter than the prefix, so no length check is
        // needed; a null prefix throws.
        return s != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    /** Splits at each literal separator, keeping empty tokens. */
    public static String[] split(String s, String separator) {
        if (s == null)
            return new String[0];
        // Pattern.quote makes the separator literal, and limit -1 keeps trailing empties: 'a,,b,'
        // split on ',' gives a, '', b, ''.
        return s.split(Pattern.quote(separator), -1);
    }

    public static String replace(String s, String find, String with) {
        // Matching ignores case, and both find and replacement are literal: replacing 'x' with
        // '$1' in 'aXb' gives 'a$1b'.
        return Pattern.compile(Pattern.quote(find), Pattern.CASE_INSENSITIVE).matcher(s).replaceAll(Matcher.quoteReplacement(with));
    }

    public static String toUpper(String s) {
        // Null becomes empty text rather than null.
        return s == null ? "" : s.toUpperCase();
    }

    public static boolean toBoolean(String s, boolean def) {
        if (isBlank(s))
            return def;
        // After trimming, only 'true' in any case or '1' give true. Any other non-blank text, such
        // as 'yes', gives false, not def.
        return s.trim().equalsIgnoreCase("true") || s.trim().equals("1");
    }

    /** The integer value, or def when the text is empty or not a number. */
    public static int toInt(String s, int def) {
        try {
            // The text is trimmed first, so ' 42 ' gives 42. Null throws inside the try and so
            // gives def, as do '4.2' and an overflow such as '3000000000'.
            return Integer.parseInt(s.trim());
        } catch (Exception ex) {
            return def;
        }
    }

    public static boolean isNumeric(String s) {
        try {
            // Accepts anything Double.parseDouble does, such as '1e3' or 'NaN'; null or
            // non-numeric text gives false.
            Double.parseDouble(s.trim());
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static Vector<String> toList(String[] values) {
        Vector<String> list = new Vector<String>();
        for (String value : values)
            list.add(value);
        return list;
    }

    public static String[] getKeys(Hashtable table) {
        String[] keys = new String[table.size()];
        int i = 0;
        // Every key must be a String, or the cast throws ClassCastException. The order follows the
        // table's key set.
        for (Object key : table.keySet())
            keys[i++] = (String) key;
        return keys;
    }

    /** The name with every character that is not a letter or digit turned into '_'. */
    public static String toSimpleName(String name) {
        // Characters are replaced one for one, so the length is kept: 'a-b c' gives 'a_b_c'.
        // Non-ASCII letters are replaced too.
        return name.replaceAll("[^A-Za-z0-9]", "_");
    }

    public static String messageOf(Exception ex) {
        // Falls back to the exception's class name when it has no message, so the result is never
        // null.
        return ex.getMessage() != null ? ex.getMessage() : ex.getClass().getName();
    }

    public static String encodeUrl(String s) {
        // Form-style UTF-8 encoding: a space becomes '+', not '%20'.
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The scheme of a URL ("http" for "http://host"), or "" when it has none. */
    public static String getProtocol(String url) {
        int i = url.indexOf("://");
        return i < 0 ? "" : url.substring(0, i);
    }

    /** Joins two URL parts with one '/' between them. */
    public static String combineUrl(String base, String path) {
        if (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        return base + (path.startsWith("/") ? path : "/" + path);
    }
}
