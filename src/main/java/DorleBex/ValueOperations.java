/*
 * Compares two values in one of three modes, tried in order: as numbers when both are numbers or
 * numeric text, as instants when both parse as dates, else as strings under the configured case
 * rule.
 */
package DorleBex;

/**
 * Compares two values as numbers, as dates or as text.
 */
public class ValueOperations {
    private final boolean caseSensitive;

    public ValueOperations(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    /** Boolean for =, <>, <, >, <=, >=; null for another operator or a null value. */
    public Object compare(Object a, Object b, FilterOperator op) {
        // A null on either side gives null, an unknown result rather than false.
        if (a == null || b == null)
            return null;
        String sa = a.toString(), sb = b.toString();
        CalendarDate da, db;
        int c;
        // Both sides must qualify as numeric; e.g. 10 and "9" compare as 10 > 9, where a text
        // comparison would put "10" before "9".
        if ((a instanceof Number || SettingsUtil.isNumeric(sa)) && (b instanceof Number || SettingsUtil.isNumeric(sb))) {
            double x = ValueConverter.asDouble(a, 0), y = ValueConverter.asDouble(b, 0);
            c = x < y ? -1 : x > y ? 1 : 0;
        } else if ((da = dateOf(a)) != null && (db = dateOf(b)) != null)
            c = da.toInstant().compareTo(db.toInstant());
        else
            c = caseSensitive ? sa.compareTo(sb) : sa.compareToIgnoreCase(sb);
        switch (op) {
            case EQUAL:
                return c == 0;
            case NOT_EQUAL:
                return c != 0;
            case SMALLER:
                return c < 0;
            case BIGGER:
                return c > 0;
            case SMALLER_EQUAL:
                return c <= 0;
            case BIGGER_EQUAL:
                return c >= 0;
            default:
                return null;
        }
    }

    private static CalendarDate dateOf(Object v) {
        if (v instanceof CalendarDate)
            return (CalendarDate) v;
        try {
            return CalendarDate.parse(v.toString());
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
