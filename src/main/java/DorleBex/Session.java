package DorleBex;

/**
 * A driver session: its id and its log.
 */
public class Session {
    public String id;
    private LogWriter logger;

    public Session(LogWriter logger) {
        this.logger = logger;
    }

    public LogWriter getLogger() {
        return logger;
    }
}
