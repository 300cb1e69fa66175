/*
 * Base class holding an untyped item vector that subclasses reach directly.
 */
package DorleBex;

import java.util.Vector;

class ItemCollection {
    protected Vector items = new Vector();
}
