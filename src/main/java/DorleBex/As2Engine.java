package DorleBex;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

/**
 * AS2 engine: posts a message to the trading partner and checks the synchronous receipt (MDN).
 */
public class As2Engine extends SecurityConfig {
    private As2EventSink events;
    private String url = "";
    private String as2From = "", as2To = "", as2Version = "1.0";
    private String mdnOptions = "", mdnTo = "", subject = "", messageId = "";
    private String signatureAlgorithm = "sha-256", userAgent = "";
    private int timeout = 60;

    public As2Engine(As2EventSink events, Object syncObject) {
        super(syncObject);
        this.events = events;
    }

    @Override
    protected String applyConfig(ConfigEntry values) throws CoreException {
        if (values.matches("URL")) {
            if (values.isQuery())
                return url;
            url = values.getValue();
        } else if (values.matches("AS2From")) {
            if (values.isQuery())
                return as2From;
            as2From = values.getValue();
        } else if (values.matches("AS2To")) {
            if (values.isQuery())
                return as2To;
            as2To = values.getValue();
        } else
            return super.applyConfig(values);
        return "";
    }

    /**
     * Sends one message and checks the synchronous receipt. A null From or To in the request falls
     * back to the configured value. Any failure is reported as a ProtocolException.
     */
    public void submit(As2Request request) throws ProtocolException {
        String from = request.from == null ? as2From : request.from;
        String to = request.to == null ? as2To : request.to;
        // A configured Message-ID is reused on every submit. Otherwise each call gets a fresh
        // "<uuid@DorleBex>" id, which the receipt check below compares against.
        String id = messageId.length() > 0 ? messageId : "<" + UUID.randomUUID() + "@DorleBex>";
        byte[] body = request.payload.getBytes(StandardCharsets.UTF_8);
        int code;
        String response;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // timeout is in seconds. For example, 60 gives 60000 ms, and 0 means no timeout for
            // HttpURLConnection.
            conn.setConnectTimeout(timeout * 1000);
            conn.setReadTimeout(timeout * 1000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("AS2-From", from);
            conn.setRequestProperty("AS2-To", to);
            conn.setRequestProperty("AS2-Version", as2Version);
            conn.setRequestProperty("Message-ID", id);
            conn.setRequestProperty("MIME-Version", "1.0");
            conn.setRequestProperty("Content-Type", request.contentType);
            // Without an explicit receipt address, the receipt is requested for the sender.
            conn.setRequestProperty("Disposition-Notification-To", mdnTo.length() > 0 ? mdnTo : from);
            conn.setRequestProperty("Disposition-Notification-Options", mdnOptions);
            if (subject.length() > 0)
                conn.setRequestProperty("Subject", subject);
            if (userAgent.length() > 0)
                conn.setRequestProperty("User-Agent", userAgent);
            conn.getOutputStream().write(body);
            code = conn.getResponseCode();
            // getInputStream throws for 4xx/5xx, so those bodies come from the error stream. That
            // stream can be null, hence the check below.
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            if (in != null)
                in.transferTo(buf);
            response = buf.toString(StandardCharsets.UTF_8);
        } catch (Exception ex) {
            throw new ProtocolException(ex.toString());
        }
        // The status is reported before the non-2xx check, so listeners see failing codes too.
        events.onStatus(code);
        if (code < 200 || code > 299)
            throw new ProtocolException(code, response);

        String disposition = "", original = "", mic = "";
        // Headers are read only from the disposition-notification part onward. Lines without a
        // colon are skipped, and a repeated header keeps its last value.
        int part = response.indexOf("message/disposition-notification");
        if (part >= 0) {
            events.onData("MDN", response.getBytes(StandardCharsets.UTF_8));
            for (String line : response.substring(part).split("\r?\n")) {
                int colon = line.indexOf(':');
                String name = colon < 0 ? "" : line.substring(0, colon).trim();
                String value = colon < 0 ? "" : line.substring(colon + 1).trim();
                if (name.equalsIgnoreCase("Original-Message-ID"))
                    original = value;
                else if (name.equalsIgnoreCase("Received-Content-MIC"))
                    mic = value;
                else if (name.equalsIgnoreCase("Disposition"))
                    disposition = value;
            }
        }
        // Fires even without a receipt, with an empty disposition. A response with no receipt part
        // is accepted without further checks.
        events.onMessage(id, code, disposition);
        if (part < 0)
            return;
        // The whole disposition must end in "; processed".
        // "automatic-action/MDN-sent-automatically; processed" passes, while a trailing "/warning:
        // ..." or a different case fails.
        if (!disposition.matches(".*;\\s*processed"))
            throw new ProtocolException(disposition);
        // Compared exactly, angle brackets included.
        if (!original.equals(id))
            throw new ProtocolException("Receipt for another message: " + original);
        // Expects "digest, algorithm", e.g. "q2Fb...=, sha-256": exactly two comma parts. The
        // digest is compared exactly and the algorithm without regard to case.
        String[] got = mic.split(",");
        if (got.length != 2 || !got[0].trim().equals(computeMic(body)) || !got[1].trim().equalsIgnoreCase(signatureAlgorithm))
            throw new ProtocolException("MIC mismatch: " + mic);
    }

    /**
     * Base64 digest of the UTF-8 body exactly as posted. "sha-256" is upper-cased to the JCA name
     * "SHA-256", and an unknown name becomes a ProtocolException.
     */
    private String computeMic(byte[] body) throws ProtocolException {
        try {
            MessageDigest md = MessageDigest.getInstance(signatureAlgorithm.toUpperCase());
            return Base64.getEncoder().encodeToString(md.digest(body));
        } catch (Exception ex) {
            throw new ProtocolException(ex.toString());
        }
    }

    public void setCompressionEnabled(boolean value) {
    }

    public void setAs2From(String value) {
        as2From = value;
    }

    public void setAs2To(String value) {
        as2To = value;
    }

    public void setAs2Version(String value) {
        as2Version = value;
    }

    public void setMessageMode(int value) {
    }

    public void setEncryptionAlgorithm(String value) {
    }

    /**
     * Any non-empty certificate is refused, so configuring encryption fails instead of sending
     * plaintext.
     */
    public void setEncryptionCertificate(String value) throws ProtocolException {
        if (value.length() > 0)
            throw new ProtocolException("Encryption is not supported: the message would go out unencrypted.");
    }

    public void setMdnOptions(String value) {
        mdnOptions = value;
    }

    public void setMdnTo(String value) {
        mdnTo = value;
    }

    public void setReceiptDeliveryUrl(String value) {
    }

    /**
     * Enabling signing is refused except while initializing is set.
     */
    public void setSigningEnabled(boolean value) throws ProtocolException {
        if (value && !initializing)
            throw new ProtocolException("Signing is not supported: the message would go out unsigned.");
    }

    public void setSubject(String value) {
        subject = value;
    }

    public void setMessageId(String value) {
        messageId = value;
    }

    public void setSignatureAlgorithm(String value) {
        signatureAlgorithm = value;
    }

    public void setRetryCount(int value) {
    }

    public void setLogLevel(int value) {
    }

    public void setLogDirectory(String value) {
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    public void setUserAgent(String value) {
        userAgent = value;
    }
}
