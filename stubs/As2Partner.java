// Stand-in for an AS2 trading partner (the outside server that As2Session/As2Engine posts to): it takes
// unsigned, unencrypted AS2 messages on POST /as2, keeps them, and answers with a synchronous MDN whose MIC
// and disposition it computes from what it received. Run: java stubs/As2Partner.java PORT PARTNERID
package DorleBex;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Vector;

public class As2Partner {
    public final String id;
    /** Messages received: {AS2-From, body}. */
    public final Vector<String[]> received = new Vector<String[]>();
    private final HttpServer server;

    public As2Partner(int port, String id) throws Exception {
        this.id = id;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/as2", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws java.io.IOException {
        Headers h = exchange.getRequestHeaders();
        String from = h.getFirst("AS2-From"), to = h.getFirst("AS2-To"), msgId = h.getFirst("Message-ID");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestMethod().equals("POST") || from == null || to == null || msgId == null) {
            reply(exchange, 400, "text/plain", "AS2-From, AS2-To and Message-ID are required.");
            return;
        }
        received.add(new String[] { from, new String(body, StandardCharsets.UTF_8) });
        exchange.getResponseHeaders().add("AS2-From", to);
        exchange.getResponseHeaders().add("AS2-To", from);
        if (h.getFirst("Disposition-Notification-To") == null) {
            reply(exchange, 200, "text/plain", "");
            return;
        }
        String alg = "sha-256", options = h.getFirst("Disposition-Notification-Options");
        int i = options == null ? -1 : options.indexOf("signed-receipt-micalg=");
        if (i >= 0) {
            String[] parts = options.substring(i + "signed-receipt-micalg=".length()).split("[,;]");
            alg = parts.length > 1 ? parts[1].trim() : alg;
        }
        String mic;
        try {
            mic = Base64.getEncoder().encodeToString(MessageDigest.getInstance(alg.toUpperCase()).digest(body)) + ", " + alg;
        } catch (Exception e) {
            reply(exchange, 400, "text/plain", "Unsupported MIC algorithm " + alg);
            return;
        }
        boolean known = to.equals(id);
        String result = known ? "processed" : "processed/error: unknown-trading-partner";
        String boundary = "MDN-" + Long.toHexString(System.nanoTime());
        String mdn = "--" + boundary + "\r\nContent-Type: text/plain\r\n\r\n"
                + (known ? "The message was received." : "The message is for another trading partner.") + "\r\n"
                + "--" + boundary + "\r\nContent-Type: message/disposition-notification\r\n\r\n"
                + "Reporting-UA: As2Partner\r\n"
                + "Original-Recipient: rfc822; " + to + "\r\n"
                + "Final-Recipient: rfc822; " + to + "\r\n"
                + "Original-Message-ID: " + msgId + "\r\n"
                + "Received-Content-MIC: " + mic + "\r\n"
                + "Disposition: automatic-action/MDN-sent-automatically; " + result + "\r\n"
                + "\r\n--" + boundary + "--\r\n";
        // A real AS2 partner answers a signed-receipt request with a signed MDN
        // (multipart/signed). This stub always sends the report unsigned.
        reply(exchange, 200, "multipart/report; report-type=disposition-notification; boundary=\"" + boundary + "\"", mdn);
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws java.io.IOException {
        byte[] out = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    public static void main(String[] args) throws Exception {
        As2Partner p = new As2Partner(Integer.parseInt(args[0]), args[1]);
        System.out.println("As2Partner " + p.id + " on http://127.0.0.1:" + p.getPort() + "/as2");
    }
}
