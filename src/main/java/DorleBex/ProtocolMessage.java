package DorleBex;

abstract class ProtocolMessage extends DerObject {
    public abstract void write(DerWriter writer) throws ProtocolException;

    @Override
    public void encode(DerWriter writer) throws CoreException {
        write(writer);
    }
}
