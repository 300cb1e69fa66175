package DorleBex;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Markup engine: decodes entities and character references in markup text.
 */
public class MarkupParser extends SecurityConfig {
    private MarkupListener events;
    private boolean validating, namespaceAware, coalescing;

    public MarkupParser(MarkupListener events, Object syncObject) {
        super(syncObject);
        this.events = events;
    }

    public void setValidating(boolean value) {
        validating = value;
    }

    public void setNamespaceAware(boolean value) {
        namespaceAware = value;
    }

    public void setCoalescing(boolean value) {
        coalescing = value;
    }

    public String unescape(String text) {
        return StringEscapeUtils.unescapeXml(text);
    }
}
