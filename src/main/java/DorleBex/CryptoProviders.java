package DorleBex;

import java.security.Provider;
import java.security.Security;

/**
 * The JCA provider the engines use.
 */
public final class CryptoProviders {
    private static Provider provider = null;

    public static Provider getProvider() {
        // With no provider set, the highest-priority installed provider is used.
        return provider != null ? provider : Security.getProviders()[0];
    }

    public static void setProvider(String name) {
        Provider p = Security.getProvider(name);
        // An unknown name throws CoreException 202 and keeps the previous provider.
        if (p == null)
            throw new CoreException(202, "Unknown security provider \"" + name + "\".");
        provider = p;
    }

    /**
     * Turning FIPS mode on requires BCFIPS to be installed. Turning it off returns to the default
     * provider.
     */
    public static void setFipsMode(boolean value) {
        if (value)
            setProvider("BCFIPS");
        else
            provider = null;
    }
}
