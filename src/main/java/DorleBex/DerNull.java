/*
 * Encodes a DER NULL as tag 5 followed by a zero length byte, and rejects on decode any NULL whose
 * content length is not zero.
 */
package DorleBex;

class DerNull extends DerObject {
	public DerNull() {
		tag = 5;
	}

	@Override
	public void encode(DerWriter writer) throws CoreException {
		writer.writeByte(tag);
		writer.writeByte(0);
	}

	@Override
	protected int decodeContent(byte[] b, int startOffset) {
		if (contentLength != 0)
			throw new CoreException(446, "Error decoding: malformed NULL.");
		return startOffset;
	}

}
