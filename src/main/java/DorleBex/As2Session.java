/*
 * Wraps an As2Engine behind an API that throws only unchecked errors. The constructor creates the
 * engine with this session as its event sink, then applies a fixed set of default settings while
 * the engine's initializing flag is raised. The send and lookup methods hand work to the engine
 * and rethrow any ProtocolException as ProtocolRuntimeException. Each engine callback is forwarded
 * unchanged to the optional listener, or dropped when there is none.
 */
package DorleBex;

public class As2Session implements As2EventSink {
    private As2Engine engine = null;
    /**
     * May be null; every callback checks it before forwarding.
     */
    private As2Listener listener = null;

    public As2Session() {
        this(null);
    }

    public As2Session(As2Listener listener) {
        this(listener, null);
    }

    /**
     * When owner is null the session itself is passed to the engine as owner.
     */
    public As2Session(As2Listener listener, Object owner) {
        this.listener = listener;
        try {
            this.engine = new As2Engine(this, owner == null ? this : owner);
            // The flag stays true while the defaults below are applied and is reset after the try
            // block, so it is cleared even when a setter throws and the remaining defaults are
            // skipped.
            this.engine.initializing = true;
            this.engine.setCompressionEnabled(false);
            this.engine.setAs2From("");
            this.engine.setAs2To("");
            this.engine.setAs2Version("1.0");
            this.engine.setMessageMode(0);
            this.engine.setEncryptionAlgorithm("3DES");
            this.engine.setEncryptionCertificate("");
            // Asks for a signed receipt using a PKCS#7 signature and a SHA-256 digest, both marked
            // optional.
            this.engine.setMdnOptions("signed-receipt-protocol=optional, pkcs7-signature; signed-receipt-micalg=optional, sha-256");
            this.engine.setMdnTo("");
            this.engine.setReceiptDeliveryUrl("");
            this.engine.setSigningEnabled(true);
            this.engine.setSubject("");
            this.engine.setMessageId("");
            this.engine.setSignatureAlgorithm("sha-256");
            this.engine.setRetryCount(0);
            this.engine.setLogLevel(3);
            this.engine.setLogDirectory("");
            this.engine.setTimeout(60);
            this.engine.setUserAgent("");
        } catch (ProtocolException e) {
        }
        this.engine.initializing = false;
    }

    public void sendText(String text) {
        try {
            // Wraps the text in a request and submits it; a ProtocolException comes back as an
            // unchecked ProtocolRuntimeException.
            this.engine.submit(new As2Request(text));
        } catch (ProtocolException e) {
            throw new ProtocolRuntimeException(e);
        }
    }

    public void sendMessage(int type, String from, String to, String payload) {
        try {
            // Same flow as sendText, with the message type and both endpoints carried in the
            // request.
            this.engine.submit(new As2Request(type, from, to, payload));
        } catch (ProtocolException e) {
            throw new ProtocolRuntimeException(e);
        }
    }

    public String getSetting(String name) {
        try {
            // Returns whatever the engine holds for the named property; lookup failures surface
            // unchecked.
            return this.engine.getConfigProperty(name);
        } catch (ProtocolException e) {
            throw new ProtocolRuntimeException(e);
        }
    }

    @Override
    public void onMessage(String source, int code, String text) {
        if (this.listener != null) {
            this.listener.onMessage(source, code, text);
        }
    }

    @Override
    public void onFile(String name, String path, boolean direction, long size, String status) {
        if (this.listener != null) {
            this.listener.onFile(name, path, direction, size, status);
        }
    }

    @Override
    public void onStatus(int status) {
        if (this.listener != null) {
            this.listener.onStatus(status);
        }
    }

    @Override
    public void onError(int code, String description) {
        if (this.listener != null) {
            this.listener.onError(code, description);
        }
    }

    @Override
    public void onData(String name, byte[] data) {
        if (this.listener != null) {
            this.listener.onData(name, data);
        }
    }

    @Override
    public void onWarning(int code, String description) {
        if (this.listener != null) {
            this.listener.onWarning(code, description);
        }
    }

    /**
     * The accept array is the caller's own object, so any value the listener stores in it is
     * visible to the engine once this returns.
     */
    @Override
    public void onSigned(byte[] data, String first, String second, String third, boolean[] accept) {
        if (this.listener != null) {
            this.listener.onSigned(data, first, second, third, accept);
        }
    }

    @Override
    public void onInfo(String text) {
        if (this.listener != null) {
            this.listener.onInfo(text);
        }
    }

    @Override
    public void onCode(int code) {
        if (this.listener != null) {
            this.listener.onCode(code);
        }
    }

    @Override
    public void onRecord(int type, long position, int length, byte[] data) {
        if (this.listener != null) {
            this.listener.onRecord(type, position, length, data);
        }
    }
}
