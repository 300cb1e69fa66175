package DorleBex;

/**
 * A driver session: its id, its log and the rows it keeps.
 */
public class Session {
    public String id;
    private LogWriter logger;
    private ResponseData response = new ResponseData();
    private int debugLevel = 0;
    private String debugTag = "";

    public Session(LogWriter logger) {
        this.logger = logger;
    }

    public LogWriter getLogger() {
        return logger;
    }

    public ResponseData getResponse() {
        return response;
    }

    public int getDebugLevel() {
        return debugLevel;
    }

    public String getDebugTag() {
        return debugTag;
    }

    /** Logs the message when its level is within the session's debug level. */
    public void log(int level, LogCategory category, String format, Object[] args) {
        if (level <= debugLevel)
            logger.log(level, category, format, args);
    }
}
