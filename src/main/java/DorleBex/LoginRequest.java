/*
 * Serializes a login message into DER: an outer sequence holding a flag integer, the user name in
 * its own sequence, the nonce under tag 4, and optionally the signature under tag 129.
 */
package DorleBex;

class LoginRequest extends ProtocolMessage {
    String userName;
    byte[] nonce;
    byte[] signature;

    public LoginRequest() {
        this.tag = 48;
    }

    @Override
    public void write(DerWriter writer) throws ProtocolException {
        // A null or empty signature counts as absent: the integer is 0 and no tagged field is
        // written.
        boolean hasSignature = this.signature != null && this.signature.length > 0;
        DerWriter body = new DerWriter();
        body.beginSequence();
        body.writeInteger(hasSignature ? 1 : 0);
        body.beginSequence();
        body.writeString(this.userName);
        body.endSequence();
        body.beginTagged(4);
        body.writeTagged(this.nonce, 4);
        body.endTagged();
        if (hasSignature) {
            body.writeTagged(this.signature, 129);
        }
        body.endSequence();
        writer.writeEncoded(body.toByteArray());
    }
}
