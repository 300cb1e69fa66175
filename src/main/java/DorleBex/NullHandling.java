/*
 * Three modes: empty string, empty aggregate, or null.
 */
package DorleBex;

public enum NullHandling {
    EMPTY_STRING, EMPTY_AGGREGATE, NULL
}
