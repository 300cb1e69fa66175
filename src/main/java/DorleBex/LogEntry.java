package DorleBex;

/**
 * One log line: its type and the element, source and description parts.
 */
public class LogEntry {
    int type;
    String el, src, desc;

    public LogEntry(String text) {
        this(0, "", "", text);
    }

    public LogEntry(int type, String el, String src, String desc) {
        this.type = type;
        this.el = el;
        this.src = src;
        this.desc = desc;
    }
}
