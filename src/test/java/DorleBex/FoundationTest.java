package DorleBex;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class FoundationTest {
    @Test
    void engineBaseConfigAndErrors() {
        SecurityConfig config = new SecurityConfig(new Object());
        assertEquals("0", config.getConfigProperty("charsetmode"));
        CoreException unknown = assertThrows(CoreException.class, () -> config.getConfigProperty("Bogus"));
        assertEquals(202, unknown.getCode());
        assertEquals("Unknown config property name \"Bogus\".", unknown.getMessage());
        // Leading sign and digits are read and the rest is ignored, so "-12abc" gives -12.
        assertEquals(-12, config.parseIntSafe("-12abc"));
        assertEquals(202, assertThrows(CoreException.class, () -> config.setSyncObject(null)).getCode());

        config.setException(new CoreException(7, "x"));
        // A pending error is thrown once and then cleared, so the second check passes.
        assertEquals(7, assertThrows(CoreException.class, config::checkPendingErrors).getCode());
        config.checkPendingErrors();
    }

    @Test
    void overrideSettingsCreateError() {
        // {0} is replaced by the first argument.
        QueryException error = OverrideSettings.createError(ErrorCategory.OAUTH, 196611, "Missing {0}", "token");
        assertEquals("Missing token", error.getMessage());
        assertEquals(196611, error.getCode());
    }

    @Test
    void intStackGrows() {
        IntStack stack = new IntStack();
        for (int i = 1; i <= 17; i++)
            stack.push(i);
        assertEquals(17, stack.size());
        // pop returns the last value pushed; peek reads the next one without removing it.
        assertEquals(17, stack.pop());
        assertEquals(16, stack.peek());
    }
}
