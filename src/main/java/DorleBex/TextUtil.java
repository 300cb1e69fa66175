/*
 * Thin wrappers over UTF-8 encoding, String.substring and the HTML4 escaping of Apache Commons
 * Text, so callers share one encoding and one escaping rule.
 */
package DorleBex;

import java.nio.charset.StandardCharsets;
import org.apache.commons.text.StringEscapeUtils;

public final class TextUtil {
    public static byte[] toBytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    public static String substring(String s, int begin, int end) {
        return s.substring(begin, end);
    }

    public static String escapeHtml(String s) {
        return StringEscapeUtils.escapeHtml4(s);
    }
}
