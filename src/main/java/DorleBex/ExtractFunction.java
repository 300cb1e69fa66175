/*
 * Implements EXTRACT(part, date) and returns one integer field of a date. The part name is matched
 * case-insensitively against a fixed table that runs from year through second. The date argument
 * may be a CalendarDate or any value that converts to a date string.
 */
package DorleBex;

import java.sql.Types;
import java.util.Hashtable;

public class ExtractFunction
extends SqlFunction
{
    /**
     * Keys are lower case to match the lowercased part name used for lookup.
     */
    private static final Hashtable<String,DatePart> datePartMap = new Hashtable<>();
    static {
        datePartMap.put("year",   DatePart.YEAR);
        datePartMap.put("month",  DatePart.MONTH);
        datePartMap.put("day",    DatePart.DAY);
        datePartMap.put("hour",   DatePart.HOUR);
        datePartMap.put("minute", DatePart.MINUTE);
        datePartMap.put("second", DatePart.SECOND);
    }

    public ExtractFunction() {
        super("EXTRACT", Types.INTEGER, 2, 2);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args)
    throws Exception
    {
        validateArgs(args);
        // A null or empty part is an error, while a null date gives null. The part is checked
        // first, so EXTRACT(NULL, NULL) fails instead of returning null.
        if (isNull(args[0]) || ValueConverter.asString(args[0], null).length() <= 0) {
            throw ErrorFactory.create("Function", ErrorFactory.message("The date part cannot be null."), new Object[0]);
        }

        String partName = ValueConverter.asString(args[0], null).toLowerCase();
        if (isNull(args[1])) {
            return null;
        }

        CalendarDate calendar;
        if (args[1] instanceof CalendarDate) {
            calendar = (CalendarDate) args[1];
        } else {
            // Non-date values go through their string form, and an empty string yields null
            // without a parse attempt.
            String datestr = ValueConverter.asString(args[1], null);
            if (SettingsUtil.isNullOrEmpty(datestr)) {
                return null;
            }
            calendar = ValueConverter.asDate(datestr, null);
        }
        // For example, 'Month' lowers to month, maps to MONTH and returns calendar.getMonth(). An
        // unknown name such as 'week' skips the switch and ends in the unsupported-parameter
        // error.
        if (datePartMap.containsKey(partName)) {
            switch (datePartMap.get(partName)) {
                case YEAR:
                    return calendar.getYear();
                case MONTH:
                    return calendar.getMonth();
                case DAY:
                    return calendar.getDay();
                case HOUR:
                    return calendar.getHour();
                case MINUTE:
                    return calendar.getMinute();
                case SECOND:
                    return calendar.getSecond();
                default:
                    throw ErrorFactory.create("Function", ErrorFactory.message("Invalid date-part string."), new Object[0]);
            }
        }
        throw ErrorFactory.create("Function", ErrorFactory.formatMessage("The parameter '{0}' is not supported!", new Object[]{partName}), new Object[0]);
    }
}
