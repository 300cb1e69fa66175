/*
 * Checks whether the configured cipher suite setting names an AES variant by comparing its value
 * with fixed names through textEquals.
 */
package DorleBex;

class CipherChecker extends SecureComponent
{
    //--- Members -------------------------------------------------------------
    protected CipherSetting suites = new CipherSetting();

    //--- Constructors --------------------------------------------------------
    public CipherChecker (Object target, Object context) {
        super(target, context);
    }

    //--- Methods -------------------------------------------------------------
    protected boolean isAesCipher() {
        // Any of the three key sizes matches, with or without the GCM suffix, because the GCM
        // names are checked by isGcmCipher.
        return (textEquals(suites.getValue(), "AES128")
                || textEquals(suites.getValue(), "AES192") || textEquals(suites.getValue(), "AES256")
                || isGcmCipher());
    }

    /**
     * Only the three GCM names match.
     */
    protected boolean isGcmCipher() {
        return (textEquals(suites.getValue(), "AES128GCM")
                || textEquals(suites.getValue(), "AES192GCM") || textEquals(suites.getValue(), "AES256GCM"));
    }
}
