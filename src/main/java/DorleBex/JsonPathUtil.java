package DorleBex;

/**
 * Brings a user's JSON path to the $-rooted form, with [x] for every element.
 */
public final class JsonPathUtil {
    public static String normalize(String path) {
        String p = path == null ? "" : path.trim();
        if (p.length() == 0)
            return "$";
        if (!p.startsWith("$"))
            p = (p.startsWith("[") || p.startsWith(".") ? "$" : "$.") + p;
        return p.replace("[*]", "[x]");
    }
}
