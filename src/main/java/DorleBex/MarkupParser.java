/*
 * Markup engine whose one working operation, unescape, decodes XML entities and character
 * references through Apache Commons Text.
 */
package DorleBex;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Markup engine: decodes entities and character references in markup text.
 */
public class MarkupParser extends SecurityConfig {
    public MarkupParser(MarkupListener events, Object syncObject) {
        super(syncObject);
    }

    public void setValidating(boolean value) {
    }

    public void setNamespaceAware(boolean value) {
    }

    public void setCoalescing(boolean value) {
    }

    public String unescape(String text) {
        // For example '&lt;a&gt;' becomes '<a>', and numeric references such as '&#65;' become
        // 'A'.
        return StringEscapeUtils.unescapeXml(text);
    }
}
