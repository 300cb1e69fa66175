package DorleBex;

/**
 * Built-in data source for date range values. 
 */
class ThisWeekDateRange extends AbstractDataSource {

	/**
	 * Create a new instance.
	 * @param context The context in which the data source was created.
	 */
	public ThisWeekDateRange(EvaluationContext context) {
		super(context);
	}
	
	/** 
	 * Get the name of the range.
	 */
	@Override
	public String getName() { return "THIS_WEEK"; }

	/** 
	 * Get the starting date of the range.
	 */
	@Override
	public TypedValue first() {
		CalendarDate dt = new CalendarDate();
		// Steps back by the day-of-week number and truncates to midnight; a day number of 3 goes
		// back 3 days.
		dt.addDays(-dt.getDayOfWeek());
		CalendarDate date = new CalendarDate(dt.getYear(), dt.getMonth(), dt.getDay(), 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(date));
	}

	/** 
	 * Get the ending date of the range.
	 */
	@Override
	public TypedValue last() {
		CalendarDate dt = new CalendarDate();
		// Steps forward 7 minus the day number, so a day number of 3 gives +4 days. The end is
		// therefore exactly 7 days after first(), at midnight.
		dt.addDays(7 - dt.getDayOfWeek());
		CalendarDate date = new CalendarDate(dt.getYear(), dt.getMonth(), dt.getDay(), 0, 0, 0);
		return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(date));
	}

}
