package DorleBex;

/**
 * Base class for readers.
 *
 */
abstract class AbstractReader
{
    /**
     * Lookup a value
     *
     * @param path Path to lookup
     * @return Value found.
     * @throws Exception
     */
    public abstract String lookup(String path)
        throws Exception;

    /**
     * @return whether there are more results or not
     */
    public abstract boolean hasNext()
        throws Exception;
}
