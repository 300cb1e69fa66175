/*
 * Wraps a LogEngine behind unchecked methods and relays the engine's events. Each write builds a
 * LogEntry and passes it to the engine, rethrowing any EngineException as an
 * EngineRuntimeException. Each event callback forwards to the LogListener given at construction
 * and does nothing when none was given.
 */
package DorleBex;

public class LogWriter implements LogEngineEvents, LogSink
{
    //--- Members -------------------------------------------------------------
    private LogEngine engine = null;
    private LogListener listener = null;

    //--- Constructors --------------------------------------------------------
    public LogWriter() {
        this(null);
    }

    public LogWriter(LogListener listener) {
        this(listener, null);
    }

    /**
     * Defaults are applied while the engine's initializing flag is set. An EngineException stops
     * the remaining setters and is swallowed, and the flag is cleared afterwards outside the try.
     * When clientObject is null, the writer passes itself as the client object.
     */
    public LogWriter(LogListener listener, Object clientObject) {
        this.listener = listener;
        try {
            this.engine = new LogEngine(this, (clientObject != null ? clientObject : this));
            this.engine.initializing = true;

            this.engine.setEnabled(false);
            this.engine.setQuiet(false);
            this.engine.setLevel(0);
            this.engine.setPrefix("");
            this.engine.setFormat(0);
            this.engine.setTimeout(60);

        } catch (EngineException _ex) {
        }
        this.engine.initializing = false;
    }
    //--- Methods -------------------------------------------------------------

    public void write(String text) {
        try {
            engine.write(new LogEntry(text));
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }

    /**
     * LogEntry receives its values in the order type, el, src, desc, which is this method's
     * parameter order.
     */
    public void writeEntry(int type, String el, String src, String desc) {
        try {
            engine.write(new LogEntry(type, el, src, desc));
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }

    public void write(String src, String el, String desc) {
        // Swaps the first two arguments into writeEntry's order, with el before src, and uses type
        // 0.
        writeEntry(0, el, src, desc);
    }

    public void log(int level, LogCategory category, String format, Object... args) {
        // The level becomes the entry type, the category's enum name fills el, and src is empty.
        // For example, log(3, FUNCTIONS, "{0}: {1}", "JSON_MAX", text) produces an entry with type
        // 3, el FUNCTIONS and the description built from the format and arguments by
        // ErrorFactory.formatMessage.
        writeEntry(level, category.name(), "", ErrorFactory.formatMessage(format, args));
    }

    public String getConfigValue(String configName) {
        try {
            // Config lookups go straight to the engine, and any EngineException comes back
            // unchecked.
            return engine.getConfigProperty(configName);
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }

    /* Events -----------------------------------------------------------------*/

    // The methods implement passthrough calls to the registered
    // listener.

    @Override
    public void onReady(boolean abc) {
        if (listener != null) {
            listener.onReady(abc);
        }
    }

    @Override
    public void onConfirm(boolean[] abc) {
        if (listener != null) {
            listener.onConfirm(abc);
        }
    }
    @Override
    public void onError(int bits, String flag) {
        if (listener != null) {
            listener.onError(bits, flag);
        }
    }
    @Override
    public void onHeader(String flag, int bitPosition, String name) {
        if (listener != null) {
            listener.onHeader(flag, bitPosition, name);
        }
    }

    @Override
    public void onStatus(int bitPosition, String name) {
        if (listener != null) {
            listener.onStatus(bitPosition, name);
        }
    }
    @Override
    public void onClose() {
        if (listener != null) {
            listener.onClose();
        }
    }
    @Override
    public void onLog(int level, String line) {
        if (listener != null) {
            listener.onLog(level, line);
        }
    }
    @Override
    public void onNotice(int bitPosition, String name, String flag) {
        if (listener != null) {
            listener.onNotice(bitPosition, name, flag);
        }
    }
    @Override
    public void onServerAuthentication(byte[] bytes, String name, String flag, String flag1, boolean[] flags) {
        if (listener != null) {
            listener.onServerAuthentication(bytes, name, flag, flag1, flags);
        }
    }
    @Override
    public void onMessage(String name) {
        if (listener != null) {
            listener.onMessage(name);
        }
    }
    @Override
    public void onEnd() {
        if (listener != null) {
            listener.onEnd();
        }
    }

    /**
     * The listener is only set in the constructor, so a writer built without one discards every
     * event, records included.
     */
    @Override
    public void onRecord(long recIndex, byte[] rec) {
        if (listener != null) {
            listener.onRecord(recIndex, rec);
        }
    }
}
