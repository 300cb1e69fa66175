package DorleBex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

class BinaryTest {
    /**
     * Single spaces and upper case, so expected hex strings compare as plain text.
     */
    static final HexFormat HEX = HexFormat.ofDelimiter(" ").withUpperCase();

    static byte[] bytes(String hex) {
        return HEX.parseHex(hex);
    }

    /**
     * Bytes 00, 01, 02, … used as a predictable key.
     */
    static byte[] seq(int n) {
        byte[] b = new byte[n];
        for (int i = 0; i < n; i++)
            b[i] = (byte) i;
        return b;
    }

    static String der(DerObject o) {
        DerWriter w = new DerWriter();
        o.encode(w);
        return HEX.formatHex(w.toByteArray());
    }

    @Test
    void byteArrayAccessorBigEndian() {
        byte[] b = new byte[4];
        ByteArrayAccessor a = new ByteArrayAccessor();
        // Writes the value big-endian into 3 bytes at offset 1. It reads back as 10*65536 + 11*256
        // + 12 = 658188.
        a.putBytesAt(0x0A0B0C, b, 1, 3);
        assertEquals("00 0A 0B 0C", HEX.formatHex(b));
        assertEquals(658188, a.readLongAt(b, 1, 3));
    }

    @Test
    void xteaBlock() {
        KeyedCipher c = new KeyedCipher(seq(16), new byte[8], 0, 0, 8, 0);
        assertEquals("49 7D F3 D0 72 61 2C B5", HEX.formatHex(c.transformFinalBlock("ABCDEFGH".getBytes(), 0, 8)));
        // Input that is not a whole 8-byte block throws.
        assertThrows(CipherException.class, () -> c.transformFinalBlock(new byte[5], 0, 5));
    }

    @Test
    void chacha20Rfc8439() {
        byte[] text = ("Ladies and Gentlemen of the class of '99: If I could offer you only one tip for the future,"
                + " sunscreen would be it.").getBytes();
        CipherSpecFactory f = new CipherSpecFactory();
        f.setNonce(0x4A000000L);
        f.setCounter(1);
        byte[] enc = f.createEncryptor(seq(32), new byte[64]).transformFinalBlock(text, 0, text.length);
        String hex = HEX.formatHex(enc);
        // Only the ends of the ciphertext are compared. Decrypting with the same nonce and counter
        // must give back the text.
        assertTrue(hex.startsWith("6E 2E 35 9A 25 68 F9 80 41 BA 07 28 DD 0D 69 81") && hex.endsWith("5E 42 87 4D"), hex);
        assertArrayEquals(text, f.createDecryptor(seq(32), new byte[64]).transformFinalBlock(enc, 0, enc.length));

        hex = HEX.formatHex(new CipherSpecFactory().createEncryptor(new byte[32], new byte[64]).transformFinalBlock(new byte[64], 0, 64));
        assertTrue(hex.startsWith("76 B8 E0 AD A0 F1 3D 90") && hex.endsWith("B2 EE 65 86"), hex);
        // Only 32-byte (256-bit) keys are accepted.
        CipherException e = assertThrows(CipherException.class, () -> f.createEncryptor(new byte[16], new byte[64]));
        assertEquals("Key length must be 256 bits", e.getMessage());
    }

    @Test
    void cipherCheckerSuites() {
        Object o = new Object();
        CipherChecker c = new CipherChecker(o, o);
        c.suites.value = "AES256GCM";
        assertTrue(c.isAesCipher() && c.isGcmCipher());
        c.suites.value = "aes128";
        assertTrue(c.isAesCipher() && !c.isGcmCipher());
        c.suites.value = "3DES";
        assertFalse(c.isAesCipher() || c.isGcmCipher());
        // A null second argument fails with code 202.
        assertEquals(202, assertThrows(CoreException.class, () -> new CipherChecker(o, null)).getCode());
    }

    @Test
    void derNull() {
        assertEquals("05 00", der(new DerNull()));
        // decode returns the offset just past the element, 2 for 05 00. A NULL with a non-zero
        // length is rejected with 446.
        assertEquals(2, new DerNull().decode(bytes("05 00"), 0));
        CoreException e = assertThrows(CoreException.class, () -> new DerNull().decode(bytes("05 01 00"), 0));
        assertEquals(446, e.getCode());
    }

    @Test
    void bitString() {
        assertEquals("03 02 00 FF", der(new BinaryPayload(bytes("00 FF"))));
        // The first payload byte is the unused-bit count. An empty payload, or a count of 8, is
        // rejected with 445.
        assertEquals(445, assertThrows(CoreException.class, () -> der(new BinaryPayload(new byte[0]))).getCode());
        assertEquals(445, assertThrows(CoreException.class, () -> der(new BinaryPayload(bytes("08 FF")))).getCode());
    }

    @Test
    void contentInfosSequence() {
        ContentInfosSequence s = new ContentInfosSequence();
        assertEquals("30 00", der(s));
        ContentInfo ci = new ContentInfo();
        ci.contentType = "1.2.840.113549.1.7.1";
        s.items.add(ci);
        assertEquals("30 0D 30 0B 06 09 2A 86 48 86 F7 0D 01 07 01", der(s));
        // Adding content adds 5 bytes (A0 03 04 01 41), so the inner length goes from 0B to 10 and
        // the outer from 0D to 12.
        ci.content = bytes("04 01 41");
        String enc = der(s);
        assertEquals("30 12 30 10 06 09 2A 86 48 86 F7 0D 01 07 01 A0 03 04 01 41", enc);

        ContentInfosSequence back = new ContentInfosSequence();
        // 20 is the whole encoding: 2 header bytes plus 0x12 = 18.
        assertEquals(20, back.decode(bytes(enc), 0));
        ContentInfo item = (ContentInfo) back.items.get(0);
        assertEquals("1.2.840.113549.1.7.1", item.contentType);
        assertEquals("04 01 41", HEX.formatHex(item.content));

        // A DerNull is not a ContentInfo, so encoding the sequence throws code 0xDE.
        s.items.add(new DerNull());
        Asn1Exception e = assertThrows(Asn1Exception.class, () -> der(s));
        assertEquals(0xDE, e.getCode());
    }

    @Test
    void loginRequest() {
        LoginRequest r = new LoginRequest();
        r.userName = "a";
        r.nonce = new byte[] { 1 };
        r.signature = new byte[0];
        assertEquals("30 0D 02 01 00 30 03 0C 01 61 A4 03 04 01 01", der(r));
        r.signature = new byte[] { 2 };
        // A non-empty signature adds 81 01 02, growing the length by 3 (0D to 10), and changes the
        // leading integer from 0 to 1.
        assertEquals("30 10 02 01 01 30 03 0C 01 61 A4 03 04 01 01 81 01 02", der(r));
    }

    @Test
    void flaggedRecordCodec() {
        FlaggedRecordCodec c = new FlaggedRecordCodec();
        DerWriter w = new DerWriter();
        c.encodeInto(w);
        // By default every part encodes as an empty inner sequence.
        assertEquals("30 0C 30 01 00 30 01 00 30 01 00 30 01 00", HEX.formatHex(w.toByteArray()));
        c.flagA.setEnabled(true);
        w = new DerWriter();
        c.encodeInto(w);
        String enc = "30 1B 30 01 00 30 01 00 30 01 00 A1 0D C0 81 01 A1 83 01 00 84 01 01 8A 01 01 30 01 00";
        assertEquals(enc, HEX.formatHex(w.toByteArray()));

        FlaggedRecordCodec d = new FlaggedRecordCodec();
        // 29 is 2 header bytes plus 0x1B = 27.
        assertEquals(29, d.decode(bytes(enc), 0));
        assertTrue(d.complete && d.flagA.isEnabled() && !d.flagC.isEnabled());
        assertEquals(161, d.flagA.getTag());

        FlaggedRecordCodec t = new FlaggedRecordCodec();
        // Truncated input: decoding stops early and both records stay incomplete.
        assertEquals(5, t.decode(bytes("30 0C 30 01 00 30"), 0));
        assertFalse(t.complete || t.bodyRecord.complete);
    }

    @Test
    void bitFieldRecord() {
        BitFieldRecord r = new BitFieldRecord();
        r.setLevel(3);
        assertEquals(3, r.getLevel());
        assertTrue(r.isFlagged());
        assertFalse(r.isEnabled());
        assertEquals(0, r.getTimestamp());
    }

    /**
     * The packed stream is given 5, and only the first five bytes, "hello", come out, whatever the
     * number of chained coders.
     */
    static String runChain(int tables, ProgressCallback cb) {
        Folder folder = new Folder();
        for (int i = 0; i < tables; i++)
            folder.coders.add(new ChainTable(new CoderInfo(1, 1)));
        folder.packStreams.add(0);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ChainedWriter().execute(folder, i -> new PackedStream(new ByteArrayInputStream("hello world".getBytes()), 5),
                cb, out::write);
        return out.toString();
    }

    @Test
    void coderChain() {
        long[] done = { 0 };
        assertEquals("hello", runChain(1, n -> done[0] = n));
        assertEquals(5, done[0]);
        assertEquals("hello", runChain(2, n -> { }));
        // With no coders there is no single destination coder, which is an error.
        assertEquals("Destination coder is not unique.", assertThrows(CoreException.class, () -> runChain(0, null)).getMessage());
        // An AbortException from the progress callback passes through execute.
        assertThrows(AbortException.class, () -> runChain(2, n -> { throw new AbortException("stop"); }));
    }

    @Test
    void licenceNeverPasses() throws Exception {
        // One-element arrays act as out parameters. The check resets all of them.
        String[] info = { "" };
        boolean[] eval = { true }, expiring = { true };
        int[] expires = { 5 };
        assertFalse(LicenseChecker.checkLicense(info, eval, expiring, expires));
        assertEquals("NOT LICENSED", info[0]);
        assertFalse(eval[0] || expiring[0]);
        assertEquals(0, expires[0]);
    }

    @Test
    void htmlTable() throws Exception {
        TreeRecord r = new TreeRecord();
        r.getAttributes().add("R&D", "yes");
        r.getAttributes().add("a", "x<y");
        r.getAttributes().add("c", "1");
        r.getAttributes().add("c", "2");
        // Attribute names and values are HTML-escaped. A repeated name gets a nested table of its
        // values, in the order added.
        assertEquals("<table><tr><td>R&amp;D</td><td>yes</td></tr><tr><td>a</td><td>x&lt;y</td></tr><tr><td>c</td><td><table>"
                + "<tr><td>1</td></tr><tr><td>2</td></tr></table></td></tr></table>", new HtmlTableRenderer().renderHtml(r, null));
    }
}
