package DorleBex;

/**
 * Resolves a name to text. The caller supplies the fallback.
 */
public interface ValueResolver {
    String resolve(String name, String defaultValue);
}
