/*
 * Wraps a BufferEngine behind unchecked methods: each public call forwards to the engine and
 * rethrows any EngineException as an EngineRuntimeException. The constructor chain ends in the
 * three-argument form, which creates the engine and applies its defaults while the engine's
 * initializing flag is set.
 */
package DorleBex;

public class ByteCompressor implements BufferEngineEvents
{
    //--- Members -------------------------------------------------------------
    private BufferEngine engine = null;
    private BufferListener listener = null;

    //--- Constructors --------------------------------------------------------
    public ByteCompressor() {
        this(null);
    }

    public ByteCompressor(BufferListener listener) {
        this(listener, null);
    }

    /**
     * When clientObject is null the compressor itself is handed to the engine as the client
     * object. An EngineException raised while applying the defaults is swallowed, so the setters
     * after the failing one are skipped.
     */
    public ByteCompressor(BufferListener listener, Object clientObject) {
        this.listener = listener;
        try {
            this.engine = new BufferEngine(this, (clientObject != null ? clientObject : this));
            this.engine.initializing = true;

            this.engine.setEnabled(false);
            this.engine.writeInt(0);
            this.engine.setLimit(100);
            this.engine.setOffset(0);
            this.engine.setBufferSize(16);

            this.engine.setBuffer(new byte[0]);

        } catch (EngineException _ex) {
        }
        // Cleared outside the try so the flag is reset even when one of the default setters
        // failed.
        this.engine.initializing = false;
    }

    //--- Methods -------------------------------------------------------------

    public void writeInt(int in) {
        try {
            engine.writeInt(in);
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }

    public byte[] toByteArray() {
        return engine.toByteArray();
    }

    public void setBufferSize(int newSize) {
        try {
            engine.setBufferSize(newSize);
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }

    public String getConfigValue(String configName) {
        try {
            return engine.getConfigProperty(configName);
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }

    public void finish() {
        try {
            engine.finish();
        } catch (EngineException e) {
            throw new EngineRuntimeException(e);
        }
    }
}
