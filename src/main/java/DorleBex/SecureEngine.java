package DorleBex;

/**
 * The crypto/config engine: the engine base, with its results passed to the events.
 */
public class SecureEngine extends SecurityConfig {
    private EngineEvents events;

    public SecureEngine(EngineEvents events, Object syncObject) {
        super(syncObject);
        this.events = events;
    }

    @Override
    public void onResult(int resultCode, String resultDescription) {
        events.onResult(resultCode, resultDescription);
    }
}
