package DorleBex;

/** A part of a date, as DATENAME and EXTRACT name it. */
public enum DatePart {
    NONE, YEAR, QUARTER, MONTH, DAY_OF_YEAR, DAY, WEEK, WEEKDAY, HOUR, MINUTE, SECOND, MILLISECOND, MICROSECOND, NANOSECOND,
    TZ_OFFSET
}
