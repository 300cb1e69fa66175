package DorleBex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Vector;
import java.util.zip.Inflater;
import org.junit.jupiter.api.Test;

class ComponentsTest {
    /**
     * Every proxy built by recorder appends here in call order, and tests compare the whole list.
     * JUnit creates a new instance for each test method by default, so each test starts with an
     * empty list.
     */
    final Vector<String> events = new Vector<String>();

    /** One listener for every engine: records "name(arg,arg)". */
    <T> T recorder(Class<T> type) {
        // One dynamic proxy stands in for any listener interface. Each call is recorded as
        // "name(arg,arg)", with byte[] arguments decoded as UTF-8 text.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
            List<String> args = new Vector<String>();
            // Proxy passes null rather than an empty array for methods without parameters, so
            // those are recorded as "name()".
            for (Object o : a == null ? new Object[0] : a)
                args.add(o instanceof byte[] ? new String((byte[]) o, StandardCharsets.UTF_8) : String.valueOf(o));
            events.add(m.getName() + "(" + String.join(",", args) + ")");
            // Returning null is fine for void or object-returning listener methods. A method with
            // a primitive return type would fail with a NullPointerException when the proxy
            // unboxes it.
            return null;
        }));
    }

    @Test
    void jsonReader() {
        LineWriter lw = new LineWriter(recorder(JsonListener.class));
        // Before any parse there is no current element, so the type lookup fails with index -1.
        JsonRuntimeException none = assertThrows(JsonRuntimeException.class, lw::currentTypeName);
        assertEquals("The Enum value '-1' is invalid.", none.getMessage());

        lw.parse("{\"name\":\"Ann\",\"tags\":[\"a\",\"b\"],\"n\":2}");
        // The object's braces come through onPrimitive with 0. Names, strings, numbers and array
        // bounds each have their own callback.
        assertEquals(Arrays.asList("onPrimitive(0,{)", "onName(name)", "onStringValue(Ann)", "onName(tags)", "onStartArray()",
                "onStringValue(a)", "onStringValue(b)", "onEndArray()", "onName(n)", "onNumber(2)", "onPrimitive(0,})"), events);
        assertEquals("OBJECT", lw.currentTypeName());
        // Only the three top-level members count; the array's elements do not.
        assertEquals(3, lw.count());
        assertEquals("tags", lw.nameAt(1));
        assertEquals(1, lw.typeAt(1));
        // valueAt keeps the raw JSON text with its quotes, while getStringValueAt returns the
        // unquoted string.
        assertEquals("\"Ann\"", lw.valueAt(0));
        assertEquals("Ann", lw.getStringValueAt(0));
        // tags holds two elements, so index 2 is absent and index 1 is the last.
        assertFalse(lw.hasKey("$.tags[2]"));
        assertTrue(lw.hasKey("$.tags[1]"));
        assertEquals(2, lw.readNext());
        assertEquals("Ann", lw.currentText());

        // select moves the read position. The next readNext continues after the selected element,
        // reaches n, and then returns -1 at the end.
        lw.select("$.tags[1]");
        assertEquals("b", lw.currentText());
        assertEquals(3, lw.readNext());
        assertEquals("2", lw.currentText());
        assertEquals(-1, lw.readNext());
        assertEquals("Path not found: $.tags[x]", assertThrows(JsonRuntimeException.class, () -> lw.select("$.tags[x]")).getMessage());
    }

    @Test
    void markupUnescape() {
        ForwardingListener f = new ForwardingListener();
        assertEquals("<deal id=\"7\">Tom & Jerry's</deal>", f.unescape("&lt;deal id=&quot;7&quot;&gt;Tom &amp; Jerry&#39;s&lt;/deal&gt;"));
        // A bare ampersand and an unknown entity pass through unchanged.
        assertEquals("AT&T &bogus;", f.unescape("AT&T &bogus;"));
    }

    @Test
    void logWriter() {
        LogWriter w = new LogWriter(recorder(LogListener.class));
        PrintStream err = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        // System.err is replaced to capture output. It is restored in finally so a failing write
        // cannot leave later tests writing into this buffer.
        System.setErr(new PrintStream(buf, true));
        try {
            w.writeEntry(2, "warning", "sync", "3 rows skipped");
            w.write("started");
        } finally {
            System.setErr(err);
        }
        // writeEntry joins its text parts with single spaces and passes its level through. A plain
        // write is reported with level 0.
        assertEquals(Arrays.asList("onLog(2,warning sync 3 rows skipped)", "onLog(0,started)"), events);
        // The carriage returns are removed so the check holds where the line separator is "\r\n".
        assertEquals("warning sync 3 rows skipped\nstarted\n", buf.toString().replace("\r", ""));
        assertEquals("0", w.getConfigValue("charsetmode"));
    }

    @Test
    void scriptLogChannel() {
        ScriptHost host = new ScriptHost();
        LogChannel quiet = new LogChannel(host);
        quiet.setValue("info", "lost");
        // Without a logSink the channel drops the value and reads back an empty string.
        assertEquals("", quiet.getValue("info", false));

        LogWriter w = new LogWriter(recorder(LogListener.class));
        host.logSink = w;
        host.session = new Session(w);
        host.session.id = "s1";
        LogChannel c = new LogChannel(host);
        c.setValue("info", "hello");
        c.setValue("debug", "x");
        // Only info is forwarded, prefixed with the session id. The debug value is neither logged
        // nor stored.
        assertEquals(Arrays.asList("onLog(0,info s1 hello)"), events);
        // Key lookup ignores case.
        assertEquals("hello", c.getValue("INFO", false));
        assertNull(c.getValue("debug", false));
        // getKeys returns only the known levels, in alphabetical order.
        assertEquals(Arrays.asList("error", "info", "warning"), c.getKeys(null, false));
        assertSame(c, c.getChild("x", false));
    }

    @Test
    void zlibCompressor() throws Exception {
        ByteCompressor b = new ByteCompressor();
        b.writeInt(1);
        b.finish();
        byte[] z = b.toByteArray();
        // The compressed bytes are checked exactly, so any change to the deflate settings fails
        // here even when the data still round-trips. The Inflater check below verifies the
        // content.
        assertEquals("789c63606060040000050002", HexFormat.of().formatHex(z));
        Inflater inf = new Inflater();
        inf.setInput(z);
        byte[] out = new byte[8];
        assertEquals(4, inf.inflate(out));
        // writeInt emits four bytes, most significant first, so 1 becomes 00 00 00 01.
        assertArrayEquals(new byte[] { 0, 0, 0, 1 }, Arrays.copyOf(out, 4));

        Adler32Checksum a = new Adler32Checksum();
        a.update("Wikipedia".getBytes(StandardCharsets.US_ASCII), 0, 9);
        // Adler-32 uses A = 1 + the sum of the bytes = 920 (0x398) and B = the sum of each running
        // A = 4582 (0x11E6). The value is B << 16 | A.
        assertEquals(0x11E60398L, a.getValue());
    }

    @Test
    void as2SendAndReceipt() throws Exception {
        // Port 0 lets the partner bind any free port; the URL reads it back through getPort.
        As2Partner partner = new As2Partner(0, "PARTNER");
        try {
            As2Session s = new As2Session(recorder(As2Listener.class));
            // Settings are passed as "name=value" strings through getSetting.
            s.getSetting("URL=http://127.0.0.1:" + partner.getPort() + "/as2");
            s.getSetting("AS2From=DORLEBEX");
            s.getSetting("AS2To=PARTNER");
            s.sendText("hello");
            assertEquals("DORLEBEX", partner.received.get(0)[0]);
            assertEquals("hello", partner.received.get(0)[1]);
            assertEquals("onStatus(200)", events.get(0));
            assertTrue(events.get(1).startsWith("onData(MDN,"));
            // The expected MIC is fixed for this payload, so any change to how the body is built
            // changes it.
            assertTrue(events.get(1).contains("Received-Content-MIC: LPJNul+wow4m6DsqxbninhsWHlwfp0JecwQzYpOLmCQ=, sha-256"));
            String processed = "automatic-action/MDN-sent-automatically; processed";
            // The message id varies per send, so only its shape is matched.
            assertTrue(events.get(2).matches("onMessage\\(<.+@DorleBex>,200," + processed + "\\)"), events.get(2));

            s.getSetting("AS2To=WRONG");
            ProtocolRuntimeException e = assertThrows(ProtocolRuntimeException.class, () -> s.sendText("hello"));
            // An unknown recipient comes back as an error disposition in the receipt and is thrown
            // with that text.
            assertEquals(processed + "/error: unknown-trading-partner", e.getMessage());

            As2Engine engine = new As2Engine(s, s);
            assertThrows(ProtocolException.class, () -> engine.setEncryptionCertificate("partner.cer"));
            assertThrows(ProtocolException.class, () -> engine.setSigningEnabled(true));
        } finally {
            // The partner is stopped in finally so its port is released even when an assertion
            // fails.
            partner.stop();
        }
    }

    @Test
    void cryptoSettings() {
        CryptoWrapper c = new CryptoWrapper();
        assertEquals("true", c.getConfigValue("UsePlatformSecurityAPI"));
        assertEquals("SUN", c.getConfigValue("CryptoProvider"));
        assertEquals(202, assertThrows(CoreException.class, () -> CryptoProviders.setFipsMode(true)).getCode());
        // "name=value" sets the property and returns an empty string; the bare name reads it back.
        assertEquals("", c.getConfigValue("RNGAlgorithm=2"));
        assertEquals("2", c.getConfigValue("RNGAlgorithm"));
        c.getConfigValue("RNGAlgorithm=1");
        EngineRuntimeException e = assertThrows(EngineRuntimeException.class, () -> c.getConfigValue("NoSuch"));
        // On this wrapper an unknown name is wrapped in a runtime exception, with the code-202
        // CoreException as its cause.
        assertEquals(202, ((CoreException) e.getCause()).getCode());
    }

    @Test
    void engineBaseAndResults() {
        SecureEngine engine = new SecureEngine(recorder(ResultListener.class), this);
        // Only the first three characters are compared, so the differing fourth one is ignored.
        assertEquals(0, engine.compareNChars("abcX", "abcY", 3));
        engine.setError(new CoreException(7, "x"));
        // setError forwards the exception's code and message to onResult.
        assertEquals(Arrays.asList("onResult(7,x)"), events);
    }
}
