/*
 * Implements the SQL function EOMONTH, which returns the last day of the month lying month_to_add
 * months (default 0) from start_date. A null start_date gives null. An empty or unparsable
 * start_date, or a non-integer month_to_add, raises a function error.
 */
package DorleBex;

import java.sql.Types;

public class EomonthFunction extends SqlFunction
{
    public EomonthFunction()
    {
        super("EOMONTH", Types.DATE, 1, 2);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] values)
            throws Exception
    {
        validateArgs(values);

        if (isNull(values[0]))
        {
            return null;
        }

        String start_date = ValueConverter.asString(values[0], null);
        String month_to_add = "";
        if (values.length > 1)
        {
            month_to_add = ValueConverter.asString(values[1], null);
        }

        int month_offset = 0;
        CalendarDate date = null;
        if ((start_date == null) || (start_date.length() <= 0))
        {
            throw ErrorFactory.create("Function", ErrorFactory.message("The value for start_date is not a valid date."), new Object[0]);
        }

        try
        {
            date = ValueConverter.asDate(start_date, new CalendarDate(0L));
        }
        catch (Exception e)
        {
            throw ErrorFactory.create("Function", ErrorFactory.message("The value for start_date is not a valid date."), new Object[0]);
        }

        // An empty or missing month_to_add keeps the offset at 0, so the result is the end of
        // start_date's own month.
        if ((month_to_add != null) && (month_to_add.length() > 0))
        {
            try
            {
                month_offset = ValueConverter.asInt(month_to_add, 0);
            }
            catch (Exception e)
            {
                throw ErrorFactory.create("Function", ErrorFactory.message("The value for month_to_add must be an integer."), new Object[0]);
            }
        }

        // It moves one month past the target, takes the 1st and steps back a day. For 2024-01-15
        // with offset 1 it lands in March, and March 1 minus one day gives 2024-02-29.
        date.addMonths(month_offset + 1);

        CalendarDate end_date = new CalendarDate(date.getYear(), date.getMonth(), 1);

        end_date.addDays(-1);
        return end_date;
    }
}
