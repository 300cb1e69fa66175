/*
 * Builds each line from the non-empty parts of an entry's element, source and description,
 * separated by single spaces and led by the prefix; for example, el "E1", src "" and desc "done"
 * give "E1 done". The line goes to standard error unless quiet and always goes to onLog with the
 * entry's type. The enabled, level, format and timeout setters keep nothing.
 */
package DorleBex;

/**
 * Log engine: formats entries into lines, prints them unless quiet and fires onLog.
 */
public class LogEngine extends SecurityConfig {
    private LogEngineEvents events;
    private boolean quiet;
    private String prefix = "";

    public LogEngine(LogEngineEvents events, Object syncObject) {
        super(syncObject);
        this.events = events;
    }

    public void write(LogEntry entry) {
        StringBuilder line = new StringBuilder();
        for (String part : new String[] { entry.el, entry.src, entry.desc }) {
            if (!SettingsUtil.isNullOrEmpty(part))
                line.append(line.length() == 0 ? "" : " ").append(part);
        }
        String text = prefix + line;
        if (!quiet)
            System.err.println(text);
        events.onLog(entry.type, text);
    }

    public void setEnabled(boolean value) {
    }

    public void setQuiet(boolean value) {
        quiet = value;
    }

    public void setLevel(int value) {
    }

    public void setPrefix(String value) {
        // A null prefix is stored as empty, so the text "null" never leads a line.
        prefix = value == null ? "" : value;
    }

    public void setFormat(int value) {
    }

    public void setTimeout(int value) {
    }
}
