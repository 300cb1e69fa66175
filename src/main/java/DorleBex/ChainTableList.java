/*
 * A Vector of ChainTable entries that declares no members of its own.
 */
package DorleBex;

import java.util.Vector;

class ChainTableList extends Vector<ChainTable> {
}
