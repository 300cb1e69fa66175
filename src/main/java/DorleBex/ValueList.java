package DorleBex;

import java.util.Vector;

/** A list of intermediate values. */
public class ValueList extends Vector<Object> {
}
