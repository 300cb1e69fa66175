package DorleBex;

import java.io.File;
import java.lang.reflect.Method;
import java.security.Security;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ThreadFactory;

/**
 * Process-wide crypto settings in static fields, plus per-instance engine state: flags, lock,
 * encoding and pending errors.
 */
public class SecurityConfig {
    /**
     * A flag indicating whether to use internal or managed API.
     */
    public static boolean usePlatformSecurityApi;

    /**
     * The crypto API mode: 0 none, 1 platform, 2 internal.
     */
    public static int platformCryptoMode = 0;

    /**
     * The thread factory.
     */
    public static ThreadFactory threadFactory;

    /**
     * Indicates whether the runtime environment is the Android Dalvik or not.
     */
    private static boolean dalvikRuntime = false;

    /**
     * Indicates that the thread that is performing a blocking operation must be interrupted.
     */
    public static ThreadLocal<Boolean> detectThreadInterrupt = new ThreadLocal<Boolean>() {
        // Each thread starts with FALSE.
        protected Boolean defaultValue() {
            return Boolean.FALSE;
        }
        @Override
        protected Boolean initialValue() {
            return defaultValue();
        }
    };

    /**
     * Indicates that the thread performing a blocking operation was interrupted.
     */
    public static ThreadLocal<Boolean> javaThreadInterrupted = new ThreadLocal<Boolean>() {
        protected Boolean defaultValue() {
            return Boolean.FALSE;
        }
        @Override
        protected Boolean initialValue() {
            return defaultValue();
        }
    };

    /**
     * Zero-length byte array.
     */
    public static final byte[] emptyBytes = new byte[0];

    /**
     * Zero-length character array.
     */
    public static final char[] emptyChars = new char[0];

    /**
     * epoch date.
     */
    public static final Date epochDate = new Date(0);

    /**
     * Carriage return byte array.
     */
    public static final byte[] carriageReturn = new byte[1];

    /**
     * Line feed byte array.
     */
    public static final byte[] lineFeed = new byte[1];

    /**
     * crLf byte array.
     */
    public static final byte[] crLf = new byte[2];

    /**
     * doubleCrLf byte array.
     */
    public static final byte[] doubleCrLf = new byte[4];

    /**
     * line.separator
     */
    public static final String lineSeparator;

    /**
     * line.separator character array.
     */
    public static final byte[] lineSeparatorBytes;

    /**
     * file separator.
     */
    public static final String fileSeparator;

    /**
     * Synchronization object.
     */
    protected Object syncObject = null;

    /**
     * Flags for the secure engine configuration.
     */
    protected int flags = 0;

    /**
     * Is this object initializing?
     */
    public boolean initializing = false;

    /**
     * Encoding state.
     */
    protected EncodingState encodingState = new EncodingState(false);

    /**
     * Pending exception.
     */
    protected CoreException pendingException = null;

    /**
     * Deferred exception.
     */
    protected CoreException deferredException = null;

    protected String charset = "";

    protected String encoding = "";

    /**
     * Is the initialization complete?
     */
    protected boolean startedFlag = false;

    /**
     * allow3DesInFips.
     */
    public static boolean allow3DesInFips = false;

    /**
     * allowPkcs1InFips.
     */
    public static boolean allowPkcs1InFips = true;

    /**
     * allowSha1InFips.
     */
    public static boolean allowSha1InFips = true;

    /**
     * useFipsCompliantApi.
     */
    public static boolean useFipsCompliantApi = false;

    /**
     * allowWeakAlgorithms.
     */
    protected static boolean allowWeakAlgorithms = true;

    /**
     * allowWeakKeyLengths.
     */
    protected static boolean allowWeakKeyLengths = true;
    
    /**
     * rngAlgorithm.
     */
    protected static int rngAlgorithm = 1;

    /**
     * Static initialization.
     */
    static {
        // ASCII byte constants: 13 is carriage return and 10 is line feed.
        carriageReturn[0] = 13;
        lineFeed[0] = 10;
        crLf[0] = 13;
        crLf[1] = 10;
        doubleCrLf[0] = 13;
        doubleCrLf[1] = 10;
        doubleCrLf[2] = 13;
        doubleCrLf[3] = 10;
        // Falls back to CRLF when the property is absent.
        lineSeparator = System.getProperty("line.separator", "\r\n");
        lineSeparatorBytes = TextUtil.toBytes(lineSeparator);
        fileSeparator = File.separator;
        String vmName = System.getProperty("java.vm.name");
        // On Dalvik the platform security API is forced off. Elsewhere it defaults to on.
        if (vmName != null && vmName.equalsIgnoreCase("Dalvik")) {
            dalvikRuntime = true;
            usePlatformSecurityApi = false;
        } else {
            usePlatformSecurityApi = true;
        }
    }

    /**
     * Indicates whether the runtime environment is the Android Dalvik or not.
     */
    public static boolean isDalvikRuntime() {
        return dalvikRuntime;
    }

    /**
     * Specifies whether to use managed or internal API.
     */
    public static void setUsePlatformSecurityApi(boolean value) {
        // Only enabling is rejected, with code 702, on Dalvik. Disabling is always allowed.
        if (value) {
            String message = "The 'UsePlatformSecurityAPI' functionality is unavailable in current platform.";
            if (isDalvikRuntime())
                throw new CoreException(702, message);
        }

        usePlatformSecurityApi = value;
    }

    /**
     * Specifies the flags to use Internal/External API dependant on that flag.
     */
    public void setPlatformFlag(boolean value) {
        // Only bit 0 changes. Other bits, such as the FIPS bit, are kept.
        if (value)
            flags |= 1;
        else
            flags &= ~1;
    }

    public void setFlags(int value) {
        flags = value;
    }

    /**
     * Is the internal API used by this object?
     * @return true when the internal API is used.
     */
    public boolean isInternalApiUsed() {
        // Any set flag bit selects the internal API. With no flags, the internal API is used only
        // when the platform API is off on a non-Dalvik runtime.
        if ((0 != flags) || (!usePlatformSecurityApi && !isDalvikRuntime()))
            return true;

        return false;
    }

    public String getCharset() {
        return charset;
    }

    /**
     * Constructor
     */
    protected SecurityConfig(Object syncObj) {
        // The lock is set first. A null lock throws code 202 before any other setup.
        setSyncObject(syncObj);
        setCharsetMode(getLocaleCharsetMode());
    }

    /**
     * Retrieves the encoding state.
     */
    public EncodingState getEncodingState() {
        return encodingState;
    }

    /**
     * Called by startOnce; the argument is true only on the first call.
     */
    public void onStartedChanged(boolean doInitialization) {
    }

    /**
     * Notifies the start and marks this object as started.
     */
    public void startOnce() {
        try {
            // The handler gets true only if no earlier call completed. The finally block marks the
            // object started even if the handler throws, so a failed first start is not repeated
            // with true.
            onStartedChanged(!startedFlag);
        } finally {
            startedFlag = true;
        }
    }

    /**
     * Gets the synchronization object to be used with this object.
     */
    public Object getSyncObject() {
        return syncObject;
    }

    /**
     * Sets the synchronization object to be used with this object.
     * @param value The synchronization object.
     */
    public void setSyncObject(Object value) {
        if (value == null)
            throw new CoreException(202, "Synchronization object cannot be null.");

        syncObject = value;
    }

    /**
     * Retrieves the charset mode based on current locale: 1 for Japanese locales, otherwise 0.
     */
    protected int getLocaleCharsetMode() {
        Locale locale = Locale.getDefault();

        // Only the exact ja_JP and ja locales give mode 1.
        if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE))
            return 1;

        return 0;
    }

    /**
     * Sets the platform mode.
     */
    public void setPlatformMode(boolean value) throws CoreException {
    }

    /**
     * Determines whether current configuration supports the FIPS mode.
     */
    public boolean supportsFips() {
        return false;
    }

    /**
     * Sets the charset mode.
     */
    public void setCharsetMode(int value) {
        encodingState.setCharsetMode(value);
    }

    /**
     * Gets the charset mode.
     */
    public int getCharsetMode() {
        return encodingState.getCharsetMode();
    }

    /**
     * Sets the encoding
     */
    public void setEncoding(String name) {
        encodingState.setEncoding(name);
    }

    /**
     * Gets the encoding name.
     */
    public String getEncodingName() {
        return encodingState.getEncoding();
    }

    /**
     * Method allowing to set the error code and description. As long as the exception is not reset with a null setting, calling this method will have no effect.
     * @param ex Exception to set. Set this parameter to null to reset the error.
     */
    public void setException(Exception ex) {
        // The first error wins. Later errors are ignored until a null resets it. Non-CoreException
        // errors are wrapped.
        synchronized (this.syncObject) {
            if (ex == null)
                this.pendingException = null;
            else if (this.pendingException == null)
                this.pendingException = ex instanceof CoreException ? (CoreException) ex : new CoreException(ex);
        }
    }

    /**
     * Retrieves the pending exception.
     * @return The pending exception.
     */
    protected CoreException getPendingException() {
        return pendingException;
    }

    /**
     * Throws the next error present. If there are no errors to throw, nothing is thrown.
     */
    protected void checkPendingErrors() throws CoreException {
        synchronized (this.syncObject) {
            // An interrupt is checked first, and only where detection is on for this thread. It is
            // reported once, because the flag is cleared before throwing.
            if (detectThreadInterrupt.get() && javaThreadInterrupted.get()) {
                javaThreadInterrupted.set(false);
                throw new CoreException(301, "Thread interrupted.");
            }

            if (pendingException != null) {
                try {
                    // Each stored error is thrown once, then cleared. A pending error takes
                    // precedence. A deferred error stays for the next call.
                    throw pendingException;
                }
                finally {
                    pendingException = null;
                }
            }

            if (deferredException != null) {
                try {
                    throw deferredException;
                } finally {
                    deferredException = null;
                }
            }
        }
    }

    /**
     * applyConfig auxiliary method.
     */
    protected String applyConfig(ConfigEntry values) throws CoreException {
        // Each name either returns its current value as text for a query, or applies the new value
        // and returns "". Unknown names throw code 202. JAVAThreadInterrupted can only be queried;
        // setting it falls through to the unknown-name error.
        if (values.matches("UsePlatformSecurityAPI")) {
            if (values.isQuery())
                return "" + usePlatformSecurityApi;

            setUsePlatformSecurityApi(values.getBoolean());
        } else if (values.matches("UseInternalSecurityAPI") || values.matches("UseManagedSecurityAPI")) {
            // These names are the inverse of UsePlatformSecurityAPI and share its static value.
            if (values.isQuery())
                return "" + !usePlatformSecurityApi;

            setUsePlatformSecurityApi(!values.getBoolean());
        } else if (values.matches("UsePlatformCryptoAPI")) {
            if (values.isQuery())
                return (platformCryptoMode == 1) ? "True" : "False";

            // Both crypto API names share one mode. Setting either one to false resets it to 0:
            // with mode 2, setting UsePlatformCryptoAPI false gives 0.
            platformCryptoMode = (values.getBoolean() ? 1 : 0);
        } else if (values.matches("UseInternalCryptoAPI")) {
            if (values.isQuery())
                return (platformCryptoMode == 2) ? "True" : "False";

            platformCryptoMode = (values.getBoolean() ? 2 : 0);
        } else if (values.matches("Allow3DESInFIPS")) {
            if (values.isQuery())
                return "" + allow3DesInFips;

            allow3DesInFips = values.getBoolean();
        } else if (values.matches("AllowPKCS1InFIPS")) {
            if (values.isQuery())
                return "" + allowPkcs1InFips;

            allowPkcs1InFips = values.getBoolean();
        } else if (values.matches("AllowSHA1InFIPS")) {
            if (values.isQuery())
                return "" + allowSha1InFips;

            allowSha1InFips = values.getBoolean();
        } else if (values.matches("UseFIPSCompliantAPI")) {
            if (values.isQuery())
                return "" + useFipsCompliantApi;

            if (values.getBoolean()) {
                // Enabling FIPS requires the BCFIPS provider to be registered.
                if (Security.getProvider("BCFIPS") == null)
                    throw new CoreException("The required FIPS security provider 'BCFIPS' could not be found.");

                try {
                    // Reflection keeps the FIPS library out of the compile-time dependencies.
                    Class<?> registrar = Class.forName("org.bouncycastle.crypto.CryptoServicesRegistrar");
                    Method inApprovedOnly = registrar.getDeclaredMethod("isInApprovedOnlyMode");
                    boolean approvedOnly = (boolean) inApprovedOnly.invoke(registrar);

                    // This error is caught just below and rethrown with code 702, its text
                    // appended.
                    if (!approvedOnly)
                        throw new CoreException("The FIPS security provider 'BCFIPS' is not configured to operate in FIPS only mode. The Java system property 'org.bouncycastle.fips.approved_only' must be set to 'true' to enforce FIPS approved only mode.");
                } catch (Exception ex) {
                    throw new CoreException(702, "Verification of FIPS only mode for the 'BCFIPS' security provider failed: " + ex.getMessage());
                }
                // FIPS mode bit
                flags |= 0x40000000;
            } else
                flags &= ~0x40000000;

            // The static setting and the provider change only after every check passed. A failed
            // enable leaves the FIPS bit and the setting unchanged.
            useFipsCompliantApi = values.getBoolean();
            CryptoProviders.setFipsMode(useFipsCompliantApi);
        } else if (values.matches("CryptoProvider")) {
            if (values.isQuery())
                return CryptoProviders.getProvider().getName();

            CryptoProviders.setProvider(values.getValue());
        } else if (values.matches("charset") || values.matches("encoding"))
        if (values.isQuery())
            return getEncodingName();
        else
            setEncoding(values.getValue());
        else if (values.matches("charsetmode"))
        if (values.isQuery())
            return "" + getCharsetMode();
        else
            setCharsetMode(values.getInt());
        else if (values.matches("AllowWeakAlgorithms"))
        if (values.isQuery())
            return "" + allowWeakAlgorithms;
        else
            allowWeakAlgorithms = values.getBoolean();
        else if (values.matches("AllowWeakKeyLengths"))
        if (values.isQuery())
            return "" + allowWeakKeyLengths;
        else
            allowWeakKeyLengths = values.getBoolean();
        else if (values.matches("RNGAlgorithm"))
        if (values.isQuery())
            return "" + rngAlgorithm;
        else
            rngAlgorithm = values.getInt();
        else if (values.matches("DetectThreadInterrupt"))
        if (values.isQuery())
            return "" + detectThreadInterrupt.get();
        else {
            // Changing detection also clears this thread's interrupted flag. Both values are per
            // thread.
            detectThreadInterrupt.set(values.getBoolean());
            javaThreadInterrupted.set(false);
        }
        else if (values.matches("JAVAThreadInterrupted") && values.isQuery())
            return "" + javaThreadInterrupted.get();
        else
            throw new CoreException(202, "Unknown config property name \"" + values.getName() + "\".");

        // Setters return an empty string.
        return "";
    }

    /**
     * Retrieves the value of the specified config property.
     */
    public String getConfigProperty(String configProperty) throws CoreException {
        // Uses the same name dispatch as setting, so an unknown name throws code 202.
        return applyConfig(new ConfigEntry(configProperty));
    }

    /**
     * Sets the error.
     * @param err Error to set.
     */
    public void setError(CoreException err) {
        // A null error reports success as code 0 with "OK".
        if (err != null)
            onResult(err.getCode(), err.getMessage());
        else
            onResult(0, "OK");
    }

    /**
     * OnResult.
     * @param resultCode Error code.
     * @param resultDescription Result description.
     */
    public void onResult(int resultCode, String resultDescription) {
    }

    /**
     * Retrieves the string length.
     */
    public int stringLength(String str) {
        return str.length();
    }

    /**
     * Compares two strings.
     * (ordinal string comparison).
     */
    public int compareStrings(String string1, String string2) {
        return string1.compareTo(string2);
    }

    /**
     * Compares two strings ignoring the case.
     * (The string is converted to lowercase and ordinal string comparison is performed).
     */
    public int compareIgnoreCase(String string1, String string2) {
        // toLowerCase uses the default locale, so results can differ between locales.
        return compareStrings(string1.toLowerCase(), string2.toLowerCase());
    }

    /**
     * Compares two strings with the limit set on the number of characters to compare.
     */
    public int compareNChars(String string1, String string2, int maxChars) {
        // At most maxChars characters of each string are compared: "abcX" and "abcY" with 3 give
        // 0.
        int maxLen1 = Math.min(string1.length(), maxChars);
        int maxLen2 = Math.min(string2.length(), maxChars);
        String part1 = TextUtil.substring(string1, 0, maxLen1);
        String part2 = TextUtil.substring(string2, 0, maxLen2);
        return compareStrings(part1, part2);
    }

    /**
     * Parses an integer value (which might be a part of some other property).
     */
    public int parseIntSafe(String value) {
        // Parses the leading integer and ignores trailing text. "-12px" gives -12, "+7" gives 7,
        // and "abc", "-" or an out-of-range number gives 0.
        if (value == null || value.length() == 0)
            return 0;

        int index = 0;
        if ('-' == (value.charAt(0)))
            index++;
        else if ('+' == (value.charAt(0)))
            index++;

        int startIndex = index;
        while ((index < value.length()) && (value.charAt(index) >= '0') && (value.charAt(index) <= '9'))
            index++;

        try {
            // Steps back so the minus sign is included in the parsed text. A plus sign stays
            // excluded.
            if ('-' == (value.charAt(0)))
                startIndex--;

            return Integer.parseInt(TextUtil.substring(value, startIndex, index));
        } catch (Exception ex) {
        }

        return 0;
    }

    /**
     * Creates a new platform-specific thread.
     * @param runnable The object to run.
     * @return The created thread.
     */
    public static Thread newThread(Runnable runnable) {
        Thread thread = null;

        // The factory is optional. A null factory, or a null thread from it, falls back to a plain
        // Thread.
        if (threadFactory != null) {
            thread = threadFactory.newThread(runnable);
        }

        if (thread == null)
            thread = new Thread(runnable);

        return thread;
    }
}
