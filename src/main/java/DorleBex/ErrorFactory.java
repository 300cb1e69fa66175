package DorleBex;

/**
 * Creates the driver's errors.
 */
public final class ErrorFactory {
    public static QueryException create(ErrorInfo info) {
        return new QueryException(info.resultType == null ? "" : info.resultType.name(), info.code, info.message);
    }

    public static QueryException create(String category, String message, Object[] args) {
        return new QueryException(category, 0, formatMessage(message, args));
    }

    /** The text of a message (no localised resources exist). */
    public static String message(String text) {
        return text;
    }

    /** Replaces each {i} by the i-th argument. */
    public static String formatMessage(String text, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++)
            text = text.replace("{" + i + "}", String.valueOf(args[i]));
        return text;
    }

    public static QueryException wrap(Exception ex) {
        if (ex instanceof QueryException)
            return (QueryException) ex;
        return new QueryException(0, SettingsUtil.messageOf(ex));
    }
}
