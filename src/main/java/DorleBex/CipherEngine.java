package DorleBex;

import javax.crypto.Cipher;
import javax.crypto.spec.ChaCha20ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * ChaCha20 key stream through the JDK. The 12-byte nonce is iv bytes 0..11 with the
 * little-endian 64-bit nonce XORed into bytes 4..11.
 */
class CipherEngine {
    private Cipher cipher;

    void initialize(byte[] key, byte[] iv, long nonce, int counter) {
        byte[] nonce12 = new byte[12];
        if (iv != null)
            System.arraycopy(iv, 0, nonce12, 0, Math.min(12, iv.length));
        for (int i = 0; i < 8; i++)
            nonce12[4 + i] ^= (byte) (nonce >>> (8 * i));
        try {
            cipher = Cipher.getInstance("ChaCha20");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ChaCha20"), new ChaCha20ParameterSpec(nonce12, counter));
        } catch (Exception e) {
            throw new CipherException(e.getMessage());
        }
    }

    void complete(byte[] buf) throws Exception {
        cipher.update(buf, 0, buf.length, buf, 0);
    }
}
