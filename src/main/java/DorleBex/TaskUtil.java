package DorleBex;

public final class TaskUtil {
    /** Equal names, ignoring case and [ ] around them. */
    public static boolean namesMatch(String a, String b) {
        return a != null && b != null && a.replaceAll("^\\[|\\]$", "").equalsIgnoreCase(b.replaceAll("^\\[|\\]$", ""));
    }
}
