package DorleBex;

import java.util.Hashtable;

/** A task's results: column lists by name. */
public class TaskSession extends Hashtable<String, NodeList<Column>> {
}
