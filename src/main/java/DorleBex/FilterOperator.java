/*
 * Lists the comparison operators a condition can use; each one holds the exact SQL text that
 * getText returns when a query string is built.
 */
package DorleBex;

/** A comparison operator, with its SQL text. */
public enum FilterOperator {
    EQUAL("="), NOT_EQUAL("<>"), SMALLER("<"), BIGGER(">"), SMALLER_EQUAL("<="), BIGGER_EQUAL(">="),
    LIKE("LIKE"), IN("IN"), IS("IS"), IS_NOT("IS NOT"),
    DISTINCT_FROM("IS DISTINCT FROM"), NOT_DISTINCT_FROM("IS NOT DISTINCT FROM");

    private final String text;

    FilterOperator(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
