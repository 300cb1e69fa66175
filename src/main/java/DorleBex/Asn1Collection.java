/*
 * Decodes a constructed value into child objects made by the subclass's createItem, one after
 * another until contentLength bytes are used; decodeContent returns that end even when the last
 * child overruns it.
 */
package DorleBex;

import java.util.Vector;

abstract class Asn1Collection extends DerObject {
    protected Vector items = new Vector();

    protected abstract DerObject createItem();

    @Override
    protected int decodeContent(byte[] b, int startOffset) {
        int end = startOffset + contentLength;
        int pos = startOffset;
        while (pos < end) {
            DerObject item = createItem();
            pos = item.decode(b, pos);
            items.add(item);
        }
        return end;
    }
}
