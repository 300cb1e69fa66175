/*
 * Wraps an OffsetDateTime with the ChronoUnit of the finest field it was given, so addInterval
 * steps by that unit. Numeric constructors build UTC values, while parse checks text against a
 * regex and assembles the value from its groups. The add methods replace the value in place, so
 * instances are mutable.
 */
package DorleBex;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A date and time with its offset, and the unit of its finest field.
 */
public class CalendarDate {
    /**
     * Group 1 is the date, 2 hours and minutes, 3 the colon with seconds and any fraction, 4 the
     * fraction alone, and 5 Z or a signed offset; a time needs at least hours and minutes.
     */
    private static final Pattern FORMAT = Pattern.compile(
            "(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2})(:\\d{2}(\\.\\d{1,9})?)?)?(Z|[+-]\\d{2}:\\d{2})?");

    private OffsetDateTime value;
    /**
     * DAYS for a date alone, then MINUTES, SECONDS or NANOS as more of the time is given; epoch
     * and current-time constructors use SECONDS.
     */
    private ChronoUnit unit;

    private CalendarDate(OffsetDateTime value, ChronoUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public CalendarDate() {
        this(OffsetDateTime.now(ZoneOffset.UTC), ChronoUnit.SECONDS);
    }

    public CalendarDate(long epochMillis) {
        this(Instant.ofEpochMilli(epochMillis).atOffset(ZoneOffset.UTC), ChronoUnit.SECONDS);
    }

    public CalendarDate(int year, int month, int day) {
        this(OffsetDateTime.of(year, month, day, 0, 0, 0, 0, ZoneOffset.UTC), ChronoUnit.DAYS);
    }

    public CalendarDate(int year, int month, int day, int hour, int minute, int second) {
        this(OffsetDateTime.of(year, month, day, hour, minute, second, 0, ZoneOffset.UTC), ChronoUnit.SECONDS);
    }

    public static CalendarDate now() {
        return new CalendarDate();
    }

    public static CalendarDate parse(String text) {
        return parse(text, false, false);
    }

    /**
     * Reads yyyy-MM-dd[( |T)HH:mm[:ss[.f]]][Z|+hh:mm]. Text without an offset is local time when local is set,
     * else UTC; when utc is set the result is moved to UTC.
     */
    public static CalendarDate parse(String text, boolean local, boolean utc) {
        Matcher m = FORMAT.matcher(text.trim());
        if (!m.matches())
            throw new DateTimeParseException("Text '" + text + "' could not be parsed.", text, 0);
        // Group 3 already starts with its colon: for 10:15:30.5, group 2 is 10:15 and group 3 is
        // :30.5, giving T10:15:30.5; a missing time becomes T00:00.
        LocalDateTime time = LocalDateTime.parse(m.group(1) + "T" + (m.group(2) == null ? "00:00" : m.group(2))
                + (m.group(3) == null ? "" : m.group(3)));
        // Without a written offset, local mode takes the system zone's offset at that local time,
        // so summer and winter values can get different offsets.
        ZoneOffset offset = m.group(5) != null ? ZoneOffset.of(m.group(5))
                : local ? ZoneId.systemDefault().getRules().getOffset(time) : ZoneOffset.UTC;
        OffsetDateTime result = time.atOffset(offset);
        // A fraction of any length, even one digit, makes the unit NANOS.
        ChronoUnit unit = m.group(4) != null ? ChronoUnit.NANOS : m.group(3) != null ? ChronoUnit.SECONDS
                : m.group(2) != null ? ChronoUnit.MINUTES : ChronoUnit.DAYS;
        return new CalendarDate(utc ? result.withOffsetSameInstant(ZoneOffset.UTC) : result, unit);
    }

    public void addDays(int days) {
        value = value.plusDays(days);
    }

    public void addMonths(int months) {
        // plusMonths clamps to the month's last valid day, so the 31st plus one month in a 30-day
        // month gives the 30th.
        value = value.plusMonths(months);
    }

    public void addYears(int years) {
        value = value.plusYears(years);
    }

    /** Adds n of the unit of the finest field. */
    public void addInterval(int n) {
        // A value parsed from hh:mm steps by minutes, so addInterval(90) adds an hour and a half.
        value = value.plus(n, unit);
    }

    public int getYear() {
        return value.getYear();
    }

    public int getMonth() {
        return value.getMonthValue();
    }

    public int getDay() {
        return value.getDayOfMonth();
    }

    public int getHour() {
        return value.getHour();
    }

    public int getMinute() {
        return value.getMinute();
    }

    public int getSecond() {
        return value.getSecond();
    }

    public int getMillisecond() {
        return value.getNano() / 1000000;
    }

    public int getNanosecond() {
        return value.getNano();
    }

    public int getDayOfYear() {
        return value.getDayOfYear();
    }

    /** 0 for Sunday to 6 for Saturday. */
    public int getDayOfWeek() {
        // DayOfWeek numbers Monday 1 to Sunday 7; the remainder turns Sunday into 0 and leaves the
        // others unchanged.
        return value.getDayOfWeek().getValue() % 7;
    }

    /** Formats with a pattern where dddd is the day name and ddd its short form. */
    public String format(String pattern) {
        // dddd is replaced before ddd, so four d's are not read as ddd plus d; other letters keep
        // their DateTimeFormatter meaning.
        return value.format(DateTimeFormatter.ofPattern(pattern.replace("dddd", "EEEE").replace("ddd", "EEE"), Locale.ENGLISH));
    }

    public Instant toInstant() {
        return value.toInstant();
    }

    /** The Date whose local fields are this value's fields. */
    public Date toDate() {
        // Keeps the wall-clock fields and drops the offset, so the instant follows the system zone
        // and differs from toInstant unless the offsets match.
        return Date.from(value.toLocalDateTime().atZone(ZoneId.systemDefault()).toInstant());
    }

    @Override
    public String toString() {
        return value.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
