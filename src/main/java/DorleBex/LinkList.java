/*
 * A vector of Link entries with no added behaviour.
 */
package DorleBex;

import java.util.Vector;

class LinkList extends Vector<Link> {
}
