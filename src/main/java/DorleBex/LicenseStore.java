package DorleBex;

/**
 * Licence store. No licence can be installed and no key is made, so every read reports
 * none found (code 1) and the check stays false.
 */
final class LicenseStore {
    static String readLicense(int product, String key, int[] licenseType, String[] licenseInfo, boolean trial,
            boolean silent, int[] expires) {
        licenseType[0] = 1;
        return "";
    }

    static String formatInfo(String info) {
        return info;
    }
}
