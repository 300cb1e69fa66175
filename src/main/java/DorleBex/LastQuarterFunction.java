/*
 * Date source LAST_QUARTER. first is midnight on the first day of the previous calendar quarter,
 * and last is midnight on the first day of the current quarter. Both are formatted by the
 * context's date formatter.
 */
package DorleBex;

class LastQuarterFunction extends AbstractDataSource
{
    public LastQuarterFunction(EvaluationContext context)
    {
        super(context);
    }

    @Override
    public String getName()
    {
        return "LAST_QUARTER";
    }

    @Override
    public TypedValue first()
    {
        CalendarDate startDate = new CalendarDate();
        // With months numbered from 1, May gives (5-1)%3 = 1 and a step back of 4 months to
        // January.
        startDate.addMonths(-(3 + (startDate.getMonth() - 1) % 3));
        startDate = new CalendarDate(startDate.getYear(), startDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(startDate));
    }

    @Override
    public TypedValue last()
    {
        CalendarDate endDate = new CalendarDate();
        // May steps back (5-1)%3 = 1 month to April, the first month of its quarter.
        endDate.addMonths(-((endDate.getMonth() - 1) % 3));
        endDate = new CalendarDate(endDate.getYear(), endDate.getMonth(), 1, 0, 0, 0);

        return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(endDate));
    }
}
