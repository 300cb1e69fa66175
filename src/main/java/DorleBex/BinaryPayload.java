package DorleBex;

class BinaryPayload extends DerObject {

    {
        tag = 3;
    }
    public BinaryPayload() {

    }

    public BinaryPayload(byte[] bytes) {
        data = bytes;
    }

    // An empty value or one whose first byte is above 7 cannot be encoded.
    @Override
    public void encode(DerWriter writer) throws CoreException {
        if (data == null || data.length == 0 || data[0] > 7)
            throw new CoreException(445, "Error encoding.");

        writer.writeTagged(data, tag);
    }
}
