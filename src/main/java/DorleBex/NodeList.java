package DorleBex;

import java.util.Vector;

/** A list of tree nodes. */
public class NodeList<T> extends Vector<T> {
}
