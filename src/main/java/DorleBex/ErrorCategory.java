/*
 * The categories an error can be tagged with; OAUTH is the only value.
 */
package DorleBex;

public enum ErrorCategory {
    OAUTH
}
