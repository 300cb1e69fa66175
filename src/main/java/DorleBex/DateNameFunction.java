/*
 * Implements the SQL DATENAME function, which takes a date-part name and a date value and returns
 * that part of the date as a string. The part name is matched case-insensitively against a static
 * alias table. A switch then reads or formats the chosen part from the parsed date.
 */
package DorleBex;

import java.sql.Types;
import java.util.Calendar;
import java.util.Hashtable;

public class DateNameFunction extends SqlFunction {
    /**
     * Maps each lower-case alias, such as yy or yyyy, to one DatePart; several aliases share a
     * part.
     */
    private static final Hashtable<String, DatePart> DATE_PARTS = new Hashtable<>();

    static {
        DATE_PARTS.put("year", DatePart.YEAR);
        DATE_PARTS.put("yy", DatePart.YEAR);
        DATE_PARTS.put("yyyy", DatePart.YEAR);
        DATE_PARTS.put("quarter", DatePart.QUARTER);
        DATE_PARTS.put("qq", DatePart.QUARTER);
        DATE_PARTS.put("q", DatePart.QUARTER);
        DATE_PARTS.put("month", DatePart.MONTH);
        DATE_PARTS.put("mm", DatePart.MONTH);
        DATE_PARTS.put("m", DatePart.MONTH);
        DATE_PARTS.put("dayofyear", DatePart.DAY_OF_YEAR);
        DATE_PARTS.put("dy", DatePart.DAY_OF_YEAR);
        DATE_PARTS.put("y", DatePart.DAY_OF_YEAR);
        DATE_PARTS.put("day", DatePart.DAY);
        DATE_PARTS.put("dd", DatePart.DAY);
        DATE_PARTS.put("d", DatePart.DAY);
        DATE_PARTS.put("week", DatePart.WEEK);
        DATE_PARTS.put("wk", DatePart.WEEK);
        DATE_PARTS.put("ww", DatePart.WEEK);
        DATE_PARTS.put("weekday", DatePart.WEEKDAY);
        DATE_PARTS.put("dw", DatePart.WEEKDAY);
        DATE_PARTS.put("hour", DatePart.HOUR);
        DATE_PARTS.put("hh", DatePart.HOUR);
        DATE_PARTS.put("minute", DatePart.MINUTE);
        DATE_PARTS.put("mi", DatePart.MINUTE);
        DATE_PARTS.put("n", DatePart.MINUTE);
        DATE_PARTS.put("second", DatePart.SECOND);
        DATE_PARTS.put("ss", DatePart.SECOND);
        DATE_PARTS.put("s", DatePart.SECOND);
        DATE_PARTS.put("millisecond", DatePart.MILLISECOND);
        DATE_PARTS.put("ms", DatePart.MILLISECOND);
        DATE_PARTS.put("microsecond", DatePart.MICROSECOND);
        DATE_PARTS.put("mcs", DatePart.MICROSECOND);
        DATE_PARTS.put("nanosecond", DatePart.NANOSECOND);
        DATE_PARTS.put("ns", DatePart.NANOSECOND);
        DATE_PARTS.put("tzoffset", DatePart.TZ_OFFSET);
        DATE_PARTS.put("tz", DatePart.TZ_OFFSET);
    }

    public DateNameFunction() {
        // Declared as returning VARCHAR and accepting exactly two arguments.
        super("DATENAME", Types.VARCHAR, 2, 2);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
        validateArgs(args);
        // The date part is checked first, so a null or empty part fails even when the date is
        // null.
        if (isNull(args[0]) || converter.asString(args[0], null).length() <= 0) {
            throw ErrorFactory.create("Function", ErrorFactory.message("The date part cannot be null."), new Object[0]);
        } else if (isNull(args[1])) {
            // A null date yields null before the part name is looked up, so an unknown part is not
            // reported in that case.
            return null;
        } else {
            CalendarDate dateTime = converter.asDate(converter.asString(args[1], null), null);
            DatePart datePart = DatePart.NONE;
            // Lower-casing lets YYYY or Month match; a name missing from the table leaves NONE and
            // reaches the default error.
            if (DATE_PARTS.containsKey(converter.asString(args[0], null).toLowerCase())) {
                datePart = DATE_PARTS.get(converter.asString(args[0], null).toLowerCase());
            }
            switch (datePart) {
                case YEAR:
                    return "" + dateTime.getYear();
                case QUARTER:
                    // For month 8, (8 - 1) / 3 + 1 gives 3; months 1 to 3 give 1.
                    return "" + ((dateTime.getMonth() - 1) / 3 + 1);
                case MONTH:
                    return dateTime.format("MMMM");
                case DAY_OF_YEAR:
                    return "" + dateTime.getDayOfYear();
                case DAY:
                    return "" + dateTime.getDay();
                case WEEK:
                    // Calendar.getInstance uses the default time zone and locale; only the first
                    // day of the week is forced to Sunday, so the minimal days in the first week
                    // still come from the locale.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                    calendar.setTime(dateTime.toDate());
                    return "" + calendar.get(Calendar.WEEK_OF_YEAR);
                case WEEKDAY:
                    return dateTime.format("dddd");
                case HOUR:
                    return "" + dateTime.getHour();
                case MINUTE:
                    return "" + dateTime.getMinute();
                case SECOND:
                    return "" + dateTime.getSecond();
                case MILLISECOND:
                    return "" + dateTime.getMillisecond();
                case MICROSECOND:
                    // Nanoseconds are cut to whole microseconds and zero-padded to six digits, so
                    // 5000 ns gives 000005.
                    return String.format("%06d", dateTime.getNanosecond() / 1000);
                case NANOSECOND:
                    // Padded to nine digits, so 1500 ns gives 000001500.
                    return String.format("%09d", dateTime.getNanosecond());
                case TZ_OFFSET:
                    throw ErrorFactory.create("Function", ErrorFactory.message("TZoffset is not yet supported."), new Object[0]);
                default:
                    throw ErrorFactory.create("Function", ErrorFactory.message("Invalid date-part string."), new Object[0]);
            }
        }
    }
}
