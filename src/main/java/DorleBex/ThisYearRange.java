/*
 * Supplies the THIS_YEAR data source, whose first and last values are datetimes formatted by the
 * context's date formatter and computed separately from the current date on each call.
 */
package DorleBex;

/**
 * Range from January 1 of the current year 00:00:00 to January 1 of the next year 00:00:00.
 */
class ThisYearRange extends AbstractDataSource {
  public ThisYearRange(EvaluationContext context) {
    super(context);
  }

  @Override
  public String getName() {
    return "THIS_YEAR";
  }

  @Override
  public TypedValue first() {
    CalendarDate now = new CalendarDate();
    CalendarDate startOfYear =
      new CalendarDate(now.getYear(), 1, 1, 0, 0, 0);
    return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(startOfYear));
  }

  @Override
  public TypedValue last() {
    CalendarDate now = new CalendarDate();
    // Advances the current date by one year only to read its year, so any date in year Y yields
    // January 1 of Y+1 at midnight.
    now.addYears(1);

    CalendarDate startOfNextYear =
      new CalendarDate(now.getYear(), 1, 1, 0, 0, 0);

    return new TypedValue(ValueType.DATETIME, context.getDateFormatter().format(startOfNextYear));
  }
}
