package DorleBex;

import java.util.Hashtable;

/** A command sent to the driver: its text and its bound parameters. */
public interface SqlCommand {
    String getText();

    Hashtable<String, String> getParameters();
}
