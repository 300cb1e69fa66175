/*
 * A named Vector holding OutStream targets, with no members of its own.
 */
package DorleBex;

import java.util.Vector;

class OutputList extends Vector<OutStream> {
}
