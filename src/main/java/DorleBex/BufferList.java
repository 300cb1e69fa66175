/*
 * A Vector of StreamBuffer entries that declares no members itself.
 */
package DorleBex;

import java.util.Vector;

class BufferList extends Vector<StreamBuffer> {
}
