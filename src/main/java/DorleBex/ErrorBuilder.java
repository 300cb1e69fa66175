/*
 * Both builders delegate to OverrideSettings.createError; they differ only in passing a category
 * or null.
 */
package DorleBex;

public final class ErrorBuilder {
    public static QueryException error(int code, String message, Object[] args) {
        return OverrideSettings.createError(null, code, message, args);
    }

    public static QueryException categorizedError(ErrorCategory category, int code, String message, Object[] args) {
        return OverrideSettings.createError(category, code, message, args);
    }
}
