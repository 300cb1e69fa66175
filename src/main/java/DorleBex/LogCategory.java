package DorleBex;

/** The categories of the driver's log entries. */
public enum LogCategory {
    RESULTS, FUNCTIONS
}
