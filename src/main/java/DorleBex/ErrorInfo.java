/*
 * A plain holder of an error's category, code and text, filled through its Builder.
 * ErrorFactory.create turns it into a QueryException and uses an empty category when none is set.
 */
package DorleBex;

/**
 * The category, code and text of a driver error.
 */
public class ErrorInfo {
    ErrorCategory resultType;
    int code;
    String message;

    public static class Builder {
        private ErrorInfo info = new ErrorInfo();

        public Builder resultType(ErrorCategory value) {
            info.resultType = value;
            return this;
        }

        public Builder code(int value) {
            info.code = value;
            return this;
        }

        public Builder message(ValueResolver resolver, String text, Object[] args) {
            // The text first goes through the resolver under OVERRIDE_NAME, then {i} placeholders
            // are filled: "Table {0}" with args ["x"] gives "Table x".
            info.message = ErrorFactory.formatMessage(resolver.resolve(SettingKeys.OVERRIDE_NAME, text), args);
            return this;
        }

        public ErrorInfo build() {
            // Returns the same instance each time, so later builder calls still change it.
            return info;
        }
    }
}
