/*
 * Bundles a statement's session, its case-sensitivity flag and value operations built from that
 * flag, plus one shared formatter for "yyyy-MM-dd HH:mm:ss". getRange looks up a built-in date
 * range by name.
 */
package DorleBex;

/**
 * What functions and date ranges need from the statement that runs them.
 */
public class EvaluationContext {
    private final Session session;
    private final boolean caseSensitive;
    private final ValueOperations valueOperations;
    private final DateFormatter dateFormatter = new DateFormatter("yyyy-MM-dd HH:mm:ss");

    public EvaluationContext(Session session, boolean caseSensitive) {
        this.session = session;
        this.caseSensitive = caseSensitive;
        // The value operations are built from the same flag, so the two always agree.
        this.valueOperations = new ValueOperations(caseSensitive);
    }

    public Session getSession() {
        return session;
    }

    public boolean isCaseSensitive() {
        return caseSensitive;
    }

    public ValueOperations getValueOperations() {
        return valueOperations;
    }

    public DateFormatter getDateFormatter() {
        return dateFormatter;
    }

    /** The built-in date range of that name (any case), or null. */
    public AbstractDataSource getRange(String name) {
        // Builds new instances on each call, each bound to this context, and returns the first
        // whose name matches ignoring case.
        for (AbstractDataSource range : new AbstractDataSource[] { new ThisWeekDateRange(this), new ThisYearRange(this),
                new LastQuarterFunction(this) })
            if (range.getName().equalsIgnoreCase(name))
                return range;
        // Any other name, including null, gives null.
        return null;
    }
}
