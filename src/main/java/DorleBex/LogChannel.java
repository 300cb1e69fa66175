/*
 * Script object that exposes three log levels, info, error and warning, as values that can be read
 * and written. Writing a level stores the message and forwards it, with the owner's session id, to
 * a log sink taken lazily from the owner. Reading returns the last stored message, and every child
 * lookup resolves to this same object.
 */
package DorleBex;

import java.util.Vector;

class LogChannel extends ScriptObject
{
    /**
     * Suffix used as this object's name.
     */
    public static String LOG_SUFFIX = "_log";

    LogSink logSink;
    ScriptHost owner;
    String infoMessage;
    String errorMessage;
    String warningMessage;

    public LogChannel(ScriptHost owner)
    {
        this.logSink = null;
        this.owner = null;
        this.infoMessage = "";
        this.errorMessage = "";
        this.warningMessage = "";
        this.name = LOG_SUFFIX;
        // This assignment comes last, so it overwrites the earlier null default.
        this.owner = owner;
    }

    @Override
    public ScriptNode getChild(String name, boolean isAQL) {
        return this;
    }

    @Override
    public String getValue(String name, boolean getSettled) {
        // Names are compared case-insensitively, and an unknown name yields null.
        if (name.toLowerCase().equals("info")) {
            return this.infoMessage;
        }
        if (name.toLowerCase().equals("error")) {
            return this.errorMessage;
        }
        if (name.toLowerCase().equals("warning")) {
            return this.warningMessage;
        }
        return null;
    }

    @Override
    public void setValue(String name, String value) {
        // The sink is fetched from the owner on the first write and then kept. If the owner has
        // none yet, the fetch is tried again on the next write.
        if (this.logSink == null) {
            this.logSink = this.owner.logSink;
        }
        // Without a sink the value is dropped, and the stored message stays unchanged.
        if (this.logSink != null) {
            if (name.toLowerCase().equals("info")) {
                this.infoMessage = value;
                this.logSink.write(this.owner.session.id, "info", value);
            }
            else if (name.toLowerCase().equals("error")) {
                this.errorMessage = value;
                this.logSink.write(this.owner.session.id, "error", value);
            }
            else if (name.toLowerCase().equals("warning")) {
                this.warningMessage = value;
                this.logSink.write(this.owner.session.id, "warning", value);
            }
        }
    }

    @Override
    public Vector getKeys(String s, boolean settled) {
        // The keys come back in a fixed order, whatever the arguments are.
        final Vector v = new Vector();
        v.add("error");
        v.add("info");
        v.add("warning");
        return v;
    }
}
