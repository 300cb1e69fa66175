/*
 * Encodes a PKCS#7 ContentInfo: the content type OID's DER bytes, then the content under [0] when
 * it is set, all wrapped in a SEQUENCE. decodeContent reverses this after DerObject.decode has
 * read the outer header.
 */
package DorleBex;

import java.util.Arrays;
import org.ietf.jgss.GSSException;
import org.ietf.jgss.Oid;

/**
 * PKCS#7 ContentInfo: SEQUENCE { contentType OID, [0] EXPLICIT content OPTIONAL }.
 */
class ContentInfo extends DerObject {
    String contentType;
    byte[] content;

    public ContentInfo() {
        // 0x30 is the universal SEQUENCE tag.
        tag = 0x30;
    }

    @Override
    public void encode(DerWriter writer) throws CoreException {
        DerWriter body = new DerWriter();
        try {
            // Oid.getDER gives a whole tag-length-value, so it is written as it is; GSS errors
            // become Asn1Exception.
            body.writeEncoded(new Oid(contentType).getDER());
        } catch (GSSException e) {
            throw new Asn1Exception(e.getMessage());
        }
        if (content != null)
            body.writeTagged(content, 0xA0);
        writer.writeTagged(body.toByteArray(), tag);
    }

    @Override
    protected int decodeContent(byte[] b, int startOffset) {
        int end = startOffset + contentLength;
        int[] h = header(b, startOffset);
        int pos = h[0] + h[1];
        try {
            // The OID is rebuilt from its whole encoded element, header included, because Oid
            // accepts DER bytes.
            contentType = new Oid(Arrays.copyOfRange(b, startOffset, pos)).toString();
        } catch (GSSException e) {
            throw new Asn1Exception(e.getMessage());
        }
        content = null;
        if (pos < end) {
            h = header(b, pos);
            // Only the bytes inside [0] are kept, without the explicit tag's header.
            content = Arrays.copyOfRange(b, h[0], h[0] + h[1]);
        }
        // Returns the sequence's end even if bytes follow the content inside it.
        return end;
    }
}
