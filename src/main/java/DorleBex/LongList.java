/*
 * A named Vector of Long values, with no members of its own.
 */
package DorleBex;

import java.util.Vector;

class LongList extends Vector<Long> {
}
