package DorleBex;

/**
 * Converts the values that functions get.
 */
public final class ValueConverter {
    public static String asString(Object v, String def) {
        return v == null ? def : v.toString();
    }

    /** The number, or def when the value is empty; text that is not a number throws. */
    public static double asDouble(Object v, double def) {
        if (v instanceof Number)
            return ((Number) v).doubleValue();
        String s = asString(v, "");
        // Null or empty gives def. Blanks are trimmed, but all-blank text throws
        // NumberFormatException.
        return s.length() == 0 ? def : Double.parseDouble(s.trim());
    }

    public static int asInt(Object v, int def) {
        String s = asString(v, "");
        // Fractions are cut toward zero: "2.9" gives 2 and "-2.9" gives -2. A value outside int
        // range throws ArithmeticException.
        return s.length() == 0 ? def : Math.toIntExact((long) Double.parseDouble(s.trim()));
    }

    /** An Integer (a Long beyond int) for an integral value, else a Double. */
    public static Number asNumber(Object v, int def) {
        if (v == null)
            return Integer.valueOf(def);
        double d = asDouble(v, def);
        // Fractions, NaN and infinities stay Double. 2.5 stays 2.5, 3.0 gives Integer 3, and 3e10
        // gives a Long. Past the long range the cast clamps to Long.MAX_VALUE or MIN_VALUE.
        if (d != Math.rint(d) || Double.isInfinite(d))
            return Double.valueOf(d);
        if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE)
            return Integer.valueOf((int) d);
        return Long.valueOf((long) d);
    }

    public static CalendarDate asDate(Object v, CalendarDate def) {
        if (v instanceof CalendarDate)
            return (CalendarDate) v;
        String s = asString(v, "");
        return s.length() == 0 ? def : CalendarDate.parse(s);
    }
}
