/*
 * A vector of Integer values, used for a folder's pack streams.
 */
package DorleBex;

import java.util.Vector;

class IntList extends Vector<Integer> {
}
