package DorleBex;

/**
 * The host of script objects: where their log goes and the session they run in.
 */
public class ScriptHost {
    public LogSink logSink;
    public Session session;
}
