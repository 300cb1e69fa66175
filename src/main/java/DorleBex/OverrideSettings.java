/*
 * Resolves setting names by swapping in stored override values, and builds query errors whose
 * builder receives the shared instance along with the message.
 */
package DorleBex;

import java.util.Hashtable;

public class OverrideSettings implements ValueResolver
{
    public static OverrideSettings instance = new OverrideSettings();

    private Hashtable<String, String> overrides = null;

    protected OverrideSettings()
    {
        overrides = new Hashtable<String, String>();
    }

    @Override
    public String resolve(String name, String defaultValue)
    {
        String result = defaultValue;

        // Only the override key triggers a lookup, keyed by the default value:
        // resolve(OVERRIDE_NAME, "x") yields the stored value for "x", or "x" itself when that
        // value is null or empty.
        if (name.equals(SettingKeys.OVERRIDE_NAME))
        {
            String value = overrides.get(defaultValue);
            if (!SettingsUtil.isNullOrEmpty(value))
            {
                result = value;
            }
        }

        return result;
    }

    public static QueryException createError(ErrorCategory resultType, int code, String message, Object ... args)
    {
        return ErrorFactory.create(new ErrorInfo.Builder().resultType(resultType).code(code).message(instance, message, args).build());
    }
}
