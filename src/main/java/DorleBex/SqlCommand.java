package DorleBex;

import java.util.Hashtable;

/** A command sent to the driver: its text and its bound parameters. */
public interface SqlCommand {
    Hashtable<String, String> getParameters();
}
