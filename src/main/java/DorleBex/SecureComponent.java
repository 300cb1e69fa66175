/*
 * textEquals treats any null, even two nulls, as unequal; otherwise it compares through
 * compareIgnoreCase.
 */
package DorleBex;

class SecureComponent extends SecurityConfig {
    public SecureComponent(Object target, Object context) {
        super(context);
    }

    protected boolean textEquals(String a, String b) {
        return a != null && b != null && compareIgnoreCase(a, b) == 0;
    }
}
