package DorleBex;

class DerNull extends DerObject {
	public DerNull() {
		tag = 5;
	}

	@Override
	public void encode(DerWriter b) throws CoreException {
		b.writeByte(tag);
		b.writeByte(0);
	}

	@Override
	protected int decodeContent(byte[] stuff, int startOffset) {
		if (contentLength != 0)
			throw new CoreException(446, "Error decoding: malformed NULL.");
		return startOffset;
	}

}
