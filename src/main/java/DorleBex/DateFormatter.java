/*
 * Holds one pattern fixed at construction and hands it to each CalendarDate's own format.
 */
package DorleBex;

/**
 * Formats dates with one pattern.
 */
public class DateFormatter {
    private final String pattern;

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(CalendarDate date) {
        return date.format(pattern);
    }
}
