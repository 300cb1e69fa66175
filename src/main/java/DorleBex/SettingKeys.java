package DorleBex;

public final class SettingKeys {
    /** The setting that maps an error text to its override. */
    public static final String OVERRIDE_NAME = "OverrideMessage";
}
