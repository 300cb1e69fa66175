package DorleBex;

/**
 * Wraps a secure engine and forwards its events to an optional listener.
 */

public class CryptoWrapper implements EngineEvents {
    /**
     * The secure engine instance.
     */
    private SecureEngine engine = null;

    /**
     * The listener which should get the progress events.
     */
    private ResultListener listener = null;

    /**
     * Constructs new object.
     */
    public CryptoWrapper() {
        this(null);
    }

    /**
     * Constructs new object.
     * @param listener The optional progress and result listener.
     */
    public CryptoWrapper(ResultListener listener) {
        this(listener, null);
    }

    /**
     * Constructs new object.
     * @param listener The optional progress and result listener.
     * @param syncObject The synchronization object.
     */
    public CryptoWrapper(ResultListener listener, Object syncObject) {
        this.listener = listener;
        try {
            // A null sync object falls back to this wrapper, so the engine always gets a non-null
            // lock. Events raised by the engine come back through this wrapper's handlers.
            engine = new SecureEngine(this, syncObject == null ? this : syncObject);
            // The initializing flag stays true only while the constructor configures the engine.
            engine.initializing = true;
            engine.setPlatformMode(false);
        } catch (CoreException ex) {
            // The checked CoreException is rethrown unchecked, so callers of the constructor need
            // not declare it. On this path the flag reset below never runs, but no instance is
            // returned.
            throw new EngineRuntimeException(ex);
        }
        engine.initializing = false;
    }

    /**
     * Returns the config value.
     * @param configName Name of the property to get.
     * @return The property value.
     */
    public String getConfigValue(String configName) {
        try {
            return engine.getConfigProperty(configName);
        } catch (CoreException ex) {
            // Engine errors, including an unknown property name, surface unchecked, the same way
            // as in the constructor.
            throw new EngineRuntimeException(ex);
        }
    }

    /**
     * Result event handler.
     * @param resultCode code result.
     * @param resultDescription description of the result.
     */
    @Override
    public void onResult(int resultCode, String resultDescription) {
        // The listener is optional. With no listener, events are dropped silently. The same rule
        // applies to every handler below.
        if (listener != null) {
            listener.onResult(resultCode, resultDescription);
        }
    }

    /**
     * Progress event hander.
     * @param operation operation name.
     * @param message progress message.
     * @param data additional data.
     * @param arguments array of progress arguments.
     */
    @Override
    public void onProgress(String operation, String message,
            String data, String[] arguments) {
        if (listener != null) {
            listener.onProgress(operation, message, data, arguments);
        }
    }

    /**
     * Error event handler.
     * @param errorDescription error description.
     */
    @Override
    public void onError(String errorDescription) {
        if (listener != null) {
            listener.onError(errorDescription);
        }
    }
}
