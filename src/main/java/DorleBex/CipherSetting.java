package DorleBex;

/**
 * Holds one string value, empty by default, which getValue reads back.
 */
class CipherSetting {
    String value = "";

    String getValue() {
        return value;
    }
}
