package DorleBex;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Turns a JSON answer into rows: the elements at the last path, flattened with the separator
 * (a_b, a_0_b, scalar arrays as "1,2"); in relational mode the elements at the first path inside
 * each filter object, with the fields of that object they lack. Each option path gives a field on every row.
 */
public class JsonResponseParser {
    static final ObjectMapper mapper = new ObjectMapper();

    private FetchJobInput input;
    private RowHandler helper;
    private char separator = '_';
    private boolean relational;
    private String filterObjectPath;
    private Hashtable options = new Hashtable();
    private Vector<String> paths = new Vector<String>();

    public JsonResponseParser(FetchJobInput input) {
        this.input = input;
    }

    public void setHelper(RowHandler value) {
        helper = value;
    }

    public void setSeparator(char value) {
        separator = value;
    }

    public void setLevel(int value) {
    }

    public void setFlatten(boolean value) {
    }

    public void setMode(String value) {
    }

    public void setRelational(boolean value) {
        relational = value;
    }

    public void setFilterObjectPath(String value) {
        filterObjectPath = value;
    }

    public void setOptions(Hashtable value) {
        options = value;
    }

    public void setPaths(Vector<String> value) {
        paths = value;
    }

    public void parse(String body) throws QueryException {
        JsonNode root;
        try {
            root = mapper.readTree(body);
        } catch (Exception ex) {
            throw ErrorBuilder.error(0, "The response is not JSON: {0}", new Object[]{SettingsUtil.messageOf(ex)});
        }
        HashMap<String, String> common = new HashMap<String, String>();
        for (Object path : options.keySet()) {
            Vector<JsonNode> found = select(root, (String) path);
            common.put((String) options.get(path), found.isEmpty() ? null : text(found.firstElement()));
        }
        for (JsonNode parent : select(root, relational ? filterObjectPath : paths.lastElement())) {
            Vector<JsonNode> children = new Vector<JsonNode>();
            if (!relational)
                children.add(parent);
            else
                for (JsonNode child : select(parent, paths.firstElement().substring(Math.min(filterObjectPath.length(), paths.firstElement().length()))))
                    children.add(child);
            if (relational && children.isEmpty())
                children.add(parent); // handed over but not kept, so that the option values (paging) of a page without rows are seen
            ResultRow parentRow = relational ? flatten("", parent, new ResultRow(null)) : null;
            for (JsonNode child : children) {
                if (!child.isObject())
                    continue;
                ResultRow row = input.newRow();
                row.setDeferred(relational && child == parent);
                flatten("", child, row);
                if (child != parent)
                    for (String name : parentRow.getFields())
                        if (!row.getFields().contains(name))
                            row.set(name, parentRow.get(name));
                for (String name : common.keySet())
                    row.set(name, common.get(name));
                helper.processRow(input);
            }
        }
    }

    private ResultRow flatten(String name, JsonNode node, ResultRow row) {
        String prefix = name.length() == 0 ? "" : name + separator;
        if (node.isObject()) {
            for (Iterator<Map.Entry<String, JsonNode>> it = node.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> field = it.next();
                flatten(prefix + field.getKey(), field.getValue(), row);
            }
        } else if (node.isArray() && node.size() > 0 && node.get(0).isContainerNode()) {
            for (int i = 0; i < node.size(); i++)
                flatten(prefix + i, node.get(i), row);
        } else {
            row.set(name, text(node));
        }
        return row;
    }

    /** The text of a value: null for JSON null, scalar arrays joined with ",", other containers as raw JSON. */
    static String text(JsonNode node) {
        if (node == null || node.isNull() || node.isMissingNode())
            return null;
        if (node.isArray()) {
            StringBuilder joined = new StringBuilder();
            for (JsonNode element : node)
                joined.append(joined.length() > 0 ? "," : "").append(element.isValueNode() ? element.asText() : element.toString());
            return joined.toString();
        }
        return node.isValueNode() ? node.asText() : node.toString();
    }

    /**
     * The nodes at a path such as /json/data/: "json" is the root, % each member of an object, [n] the n-th
     * element (from 1); a step into an array applies to each element, and a final array gives its elements.
     */
    static Vector<JsonNode> select(JsonNode root, String path) {
        Vector<JsonNode> current = new Vector<JsonNode>();
        current.add(root);
        String[] steps = path.split("/");
        for (int s = 0; s < steps.length; s++) {
            String step = steps[s];
            if (step.length() == 0 || (s < 2 && step.equals("json") && current.firstElement() == root))
                continue;
            Vector<JsonNode> next = new Vector<JsonNode>();
            for (JsonNode node : current) {
                if (step.startsWith("[")) {
                    JsonNode element = node.get(Integer.parseInt(step.substring(1, step.length() - 1)) - 1);
                    if (element != null)
                        next.add(element);
                    continue;
                }
                for (JsonNode item : node.isArray() ? node : List.of(node)) {
                    if (step.equals("%"))
                        for (JsonNode member : item)
                            next.add(member);
                    else if (item.get(step) != null)
                        next.add(item.get(step));
                }
            }
            current = next;
        }
        Vector<JsonNode> result = new Vector<JsonNode>();
        for (JsonNode node : current)
            if (node.isArray())
                for (JsonNode element : node)
                    result.add(element);
            else if (!node.isNull())
                result.add(node);
        return result;
    }
}
