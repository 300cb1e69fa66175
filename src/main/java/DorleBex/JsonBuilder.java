/*
 * Assembles JSON text from values placed one at a time at slash-separated paths. The first put
 * fixes the root: a path starting json[n] makes an array of objects, padded with empty objects up
 * to index n, and any other path makes an object. Intermediate names become nested objects, and
 * the last name receives the value converted by its JsonType. toString gives the text, or an empty
 * string if nothing was put.
 */
package DorleBex;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.math.BigDecimal;

/**
 * Builds a JSON document from values put at paths such as /json/a/b or /json[0]/a.
 */
public class JsonBuilder {
    private JsonNode root = null;
    private boolean omitNulls = false;

    public void setOmitNulls(boolean value) {
        omitNulls = value;
    }

    public void put(String path, String value, JsonType type) throws QueryException {
        if (value == null && omitNulls)
            return;
        // Leading and trailing slashes are dropped, so /json/a/b gives the steps json, a and b;
        // the first step only picks the root and never becomes a key.
        String[] steps = path.replaceAll("^/+|/+$", "").split("/");
        ObjectNode node;
        if (steps[0].startsWith("json[")) {
            if (root == null)
                root = JsonResponseParser.mapper.createArrayNode();
            int index = Integer.parseInt(steps[0].substring(5, steps[0].length() - 1));
            while (root.size() <= index)
                ((ArrayNode) root).addObject();
            node = (ObjectNode) root.get(index);
        } else {
            if (root == null)
                root = JsonResponseParser.mapper.createObjectNode();
            node = (ObjectNode) root;
        }
        for (int i = 1; i < steps.length - 1; i++)
            node = node.has(steps[i]) ? (ObjectNode) node.get(steps[i]) : node.putObject(steps[i]);
        String name = steps[steps.length - 1];
        try {
            if (value == null)
                node.putNull(name);
            else if (type == JsonType.NUMBER)
                node.put(name, new BigDecimal(value.trim()));
            else if (type == JsonType.BOOL)
                node.put(name, SettingsUtil.toBoolean(value, false));
            else if (type == JsonType.JSON || type == JsonType.AGGREGATE)
                node.set(name, JsonResponseParser.mapper.readTree(value));
            else
                node.put(name, value);
        } catch (Exception ex) {
            // A value that fails its conversion, such as "abc" as NUMBER or malformed JSON, ends
            // the put with a QueryException.
            throw ErrorBuilder.error(0, "The value of {0} is not valid {1}: {2}", new Object[]{name, type, value});
        }
    }

    @Override
    public String toString() {
        return root == null ? "" : root.toString();
    }
}
