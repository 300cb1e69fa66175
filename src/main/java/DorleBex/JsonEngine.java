package DorleBex;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * JSON document engine: parses the pending input, fires its events and keeps a current element.
 */
public class JsonEngine extends SecurityConfig {
    private static final ObjectMapper mapper = new ObjectMapper();
    private static final String[] kinds = { "OBJECT", "ARRAY", "STRING", "NUMBER", "BOOL", "NULL" };

    private JsonHandler events;
    private StringBuilder input = new StringBuilder();
    private boolean buildDom = true;
    private JsonNode root = null;
    private Vector<Element> elements = new Vector<Element>();
    private Element current = null;

    /** An element of the document, in document order. */
    private static class Element {
        JsonNode node;
        String name;
        int depth, index, order;
        Element parent;
        Vector<Element> children = new Vector<Element>();
    }

    public JsonEngine(JsonHandler events, Object syncObject) {
        super(syncObject);
        this.events = events;
    }

    /**
     * Replaces any pending input, with null taken as empty. readChars appends, so input can arrive
     * in chunks before parse.
     */
    public void setInput(String text) {
        input.setLength(0);
        input.append(text == null ? "" : text);
    }

    public void readChars(char[] buffer, int offset, int length) {
        input.append(buffer, offset, length);
    }

    public void setBuildDom(boolean value) {
        buildDom = value;
    }

    /**
     * The pending input is consumed even when parsing fails. Events fire before the element list
     * is rebuilt. Without buildDom, the previous document and current element stay.
     */
    public void parse() throws JsonException {
        String text = input.toString();
        input.setLength(0);
        // Blank input closes the document only when buildDom is set.
        if (text.trim().length() == 0) {
            if (buildDom)
                close();
            return;
        }
        JsonNode node;
        try {
            node = mapper.readTree(text);
        } catch (Exception ex) {
            throw new JsonException(ex.getMessage());
        }
        fire(node);
        if (buildDom) {
            root = node;
            index(0);
        }
    }

    /**
     * Objects are signalled as onPrimitive "{" and "}", arrays by start and end events. Numbers
     * and booleans are passed as text.
     */
    private void fire(JsonNode node) {
        if (node.isObject()) {
            events.onPrimitive(0, "{");
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                events.onName(e.getKey());
                fire(e.getValue());
            }
            events.onPrimitive(0, "}");
        } else if (node.isArray()) {
            events.onStartArray();
            for (JsonNode child : node)
                fire(child);
            events.onEndArray();
        } else if (node.isTextual())
            events.onStringValue(node.textValue());
        else if (node.isNumber())
            events.onNumber(node.asText());
        else if (node.isBoolean())
            events.onBoolean(node.asText());
        else
            events.onNull("null");
    }

    /** Rebuilds the element list from the root and makes element 'order' current. */
    private void index(int order) {
        elements = new Vector<Element>();
        add(root, null, "", 0);
        current = elements.get(order);
    }

    /**
     * Pre-order walk: order is the position in elements, index is the position among siblings, and
     * the root has depth 0.
     */
    private void add(JsonNode node, Element parent, String name, int index) {
        Element e = new Element();
        e.node = node;
        e.name = name;
        e.parent = parent;
        e.index = index;
        e.depth = parent == null ? 0 : parent.depth + 1;
        e.order = elements.size();
        elements.add(e);
        if (parent != null)
            parent.children.add(e);
        int i = 0;
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> f = it.next();
                add(f.getValue(), e, f.getKey(), i++);
            }
        } else if (node.isArray()) {
            for (JsonNode child : node)
                add(child, e, "", i++);
        }
    }

    /** Follows a $-rooted path (.name, [i]); null when it does not resolve. */
    private Element resolve(String path) {
        if (root == null || path == null || !path.startsWith("$"))
            return null;
        Element e = elements.get(0);
        int i = 1;
        while (e != null && i < path.length()) {
            char c = path.charAt(i);
            int end;
            Element next = null;
            if (c == '.') {
                end = i + 1;
                while (end < path.length() && path.charAt(end) != '.' && path.charAt(end) != '[')
                    end++;
                String name = path.substring(i + 1, end);
                if (e.node.isObject())
                    for (Element child : e.children)
                        if (child.name.equals(name))
                            next = child;
            } else if (c == '[') {
                end = path.indexOf(']', i);
                if (end < 0)
                    return null;
                String k = path.substring(i + 1, end);
                // Fewer than 10 digits keeps parseInt below int overflow.
                if (e.node.isArray() && k.matches("[0-9]+") && k.length() < 10 && Integer.parseInt(k) < e.children.size())
                    next = e.children.get(Integer.parseInt(k));
                end++;
            } else
                return null;
            e = next;
            i = end;
        }
        return e;
    }

    public void setPathText(String path) throws JsonException {
        // Ignored while initializing. An unresolved path throws and leaves the current element
        // unchanged.
        if (initializing)
            return;
        Element e = resolve(path);
        if (e == null)
            throw new JsonException("Path not found: " + path);
        current = e;
    }

    public boolean hasKey(String path) {
        return resolve(path) != null;
    }

    public Vector<JsonItem> getItems() {
        Vector<JsonItem> items = new Vector<JsonItem>();
        if (current != null)
            for (Element child : current.children)
                items.add(new JsonItem(kindOf(child.node), child.name, child.node.toString()));
        return items;
    }

    /**
     * The codes are the indices into kinds.
     */
    private static int kindOf(JsonNode node) {
        if (node.isObject())
            return 0;
        if (node.isArray())
            return 1;
        if (node.isTextual())
            return 2;
        if (node.isNumber())
            return 3;
        if (node.isBoolean())
            return 4;
        return 5;
    }

    /**
     * JSON null gives null, containers give JSON text, and scalars give unquoted text.
     */
    private static String textOf(JsonNode node) {
        if (node.isNull())
            return null;
        if (node.isContainerNode())
            return node.toString();
        return node.asText();
    }

    public String getName() {
        return current == null ? "" : current.name;
    }

    public int getKind() {
        return current == null ? -1 : kindOf(current.node);
    }

    public String getText() {
        return current == null ? null : textOf(current.node);
    }

    public String getRaw() {
        return current == null ? null : current.node.toString();
    }

    public String getNumber() {
        return getKind() == 3 ? current.node.asText() : null;
    }

    public String getLong() {
        // A fractional number is cut to its integer part, e.g. 3.9 gives 3.
        return getKind() == 3 ? String.valueOf(current.node.longValue()) : null;
    }

    /**
     * position indexes the current element's children; current must be set and the index in range.
     */
    public String getStringValueAt(int position) {
        return textOf(current.children.get(position).node);
    }

    public int getDepthOf(int position) {
        return current.children.get(position).depth;
    }

    public int readNext() {
        // Steps to the next element in document order. At the end or with no current element it
        // returns -1 and current is unchanged.
        if (current == null || current.order + 1 >= elements.size())
            return -1;
        current = elements.get(current.order + 1);
        return getKind();
    }

    public boolean isStartOf(String kind) {
        int k = getKind();
        return (k == 0 || k == 1) && kinds[k].equals(kind);
    }

    public String readAs(String kind) throws JsonException {
        int k = getKind();
        String text = getText();
        try {
            // STRING accepts any non-null kind; containers give their JSON text.
            if ("STRING".equals(kind) && k >= 0 && k != 5)
                return text;
            if ("NUMBER".equals(kind) && (k == 2 || k == 3))
                return new BigDecimal(text.trim()).stripTrailingZeros().toPlainString();
            // Accepts a boolean, or a string that is exactly "true" or "false".
            if ("BOOL".equals(kind) && (k == 2 || k == 4) && (text.equals("true") || text.equals("false")))
                return text;
            if (("OBJECT".equals(kind) || "ARRAY".equals(kind)) && isStartOf(kind))
                return getRaw();
            if ("NULL".equals(kind) && k == 5)
                return null;
        } catch (NumberFormatException ex) {
        }
        throw new JsonException("Cannot read " + (k < 0 ? "NONE" : kinds[k]) + " as " + kind);
    }

    public void setValueText(String text) {
        // Always stores a JSON string, even for numeric text.
        if (current != null)
            replace(TextNode.valueOf(text));
    }

    public void setRawText(String text) throws JsonException {
        if (current == null)
            return;
        try {
            // A parse failure throws with the document unchanged.
            replace(mapper.readTree(text));
        } catch (Exception ex) {
            throw new JsonException(ex.getMessage());
        }
    }

    private void replace(JsonNode node) {
        // The root is swapped when there is no parent. Otherwise the node is set by name in an
        // object or by index in an array, then reindexed so current points at the new node.
        Element p = current.parent;
        if (p == null)
            root = node;
        else if (p.node.isObject())
            ((ObjectNode) p.node).set(current.name, node);
        else
            ((ArrayNode) p.node).set(current.index, node);
        index(current.order);
    }

    public void close() {
        input.setLength(0);
        root = null;
        elements = new Vector<Element>();
        current = null;
    }

    public void releaseResources() {
        close();
    }

    public void setStrictMode(boolean value) {
    }

    public void setAllowComments(boolean value) {
    }

    public void setTrimWhitespace(boolean value) {
    }

    public void setNameText(String text) {
    }

    public void setKindText(String text) {
    }

    public void setTypeText(String text) {
    }

    public void setStringText(String text) {
    }
}
