package DorleBex;

// Stand-in for the Pipedrive CRM REST API (https://{company}.pipedrive.com/api/v1/ and /api/v2/), which the driver
// reaches with CompanyDomain=http://127.0.0.1:PORT/pipedrive.com. It answers from its JSON data file, held in memory
// until stop(): collections with v1 offset paging (start/limit) or v2 cursor paging, ids / *_ids / *_id filters, sort
// (v1) or sort_by/sort_direction (v2), updated_since/updated_until (v2), records by id, child collections {parent}/{id}/{child}, the statistics objects,
// DELETE by id or by ?ids=, api_token or Bearer auth, and the API's error documents.
// In tests: PipedriveApi.start(token, dataFile); by hand: java -cp <jackson jars> stubs/PipedriveApi.java PORT TOKEN DATA

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PipedriveApi {
    private static final String CONTEXT = "/pipedrive.com/api/";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final HttpServer server;
    private final String token;
    private final ObjectNode data;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private PipedriveApi(int port, String token, String dataFile) throws IOException {
        this.token = token;
        this.data = (ObjectNode) MAPPER.readTree(new File(dataFile));
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext(CONTEXT, this::handle);
    }

    /** Starts the stand-in on an ephemeral port of 127.0.0.1. */
    public static PipedriveApi start(String token, String dataFile) throws IOException {
        return start(0, token, dataFile);
    }

    public static PipedriveApi start(int port, String token, String dataFile) throws IOException {
        PipedriveApi api = new PipedriveApi(port, token, dataFile);
        api.server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The requests seen so far, each "METHOD path?query" with path and query decoded. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<String>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PipedriveApi api = start(Integer.parseInt(args[0]), args[1], args[2]);
        System.out.println("Pipedrive stand-in: CompanyDomain=http://127.0.0.1:" + api.port() + "/pipedrive.com");
    }

    private static class ApiError extends RuntimeException {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String method = exchange.getRequestMethod().toUpperCase();
        requests.add(method + " " + uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + URLDecoder.decode(uri.getRawQuery(), StandardCharsets.UTF_8)));
        Map<String, String> query = parseQuery(uri.getRawQuery());
        int status = 200;
        JsonNode body;
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (!token.equals(query.get("api_token")) && !("Bearer " + token).equals(auth)) {
                throw new ApiError(401, "unauthorized access");
            }
            String[] segments = uri.getPath().substring(CONTEXT.length()).split("/");
            body = route(method, segments, query);
        } catch (ApiError e) {
            status = e.status;
            body = error(status, e.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            body = error(status, String.valueOf(e.getMessage()));
        }
        byte[] bytes = MAPPER.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JsonNode route(String method, String[] segments, Map<String, String> query) {
        String version = segments.length > 1 ? segments[0].toLowerCase() : "";
        String coll = segments.length > 1 ? dataKey(segments[1]) : null;
        if (!(version.equals("v1") || version.equals("v2")) || coll == null || segments.length > 4) {
            throw new ApiError(404, "Unknown method .");
        }
        boolean v2 = version.equals("v2");
        ArrayNode rows = (ArrayNode) data.get(coll);
        if (method.equals("DELETE")) {
            if (segments.length == 2 && query.containsKey("ids")) {
                ArrayNode removed = MAPPER.createArrayNode();
                for (String id : query.get("ids").split(",")) {
                    int i = indexOf(rows, id.trim());
                    if (i >= 0) {
                        removed.add(rows.remove(i).get("id"));
                    }
                }
                return ok(MAPPER.createObjectNode().set("id", removed));
            }
            if (segments.length == 3) {
                int i = indexOf(rows, segments[2]);
                if (i < 0) {
                    throw new ApiError(404, singular(coll) + " not found");
                }
                return ok(MAPPER.createObjectNode().set("id", rows.remove(i).get("id")));
            }
            throw new ApiError(404, "Unknown method .");
        }
        // The Pipedrive API also creates and updates records through POST, PUT and PATCH. This
        // stub answers 405 to every method except GET and DELETE.
        if (!method.equals("GET")) {
            throw new ApiError(405, "Method not allowed");
        }
        if (segments.length == 2) {
            return list(rows, query, v2, null, null);
        }
        String child = dataKey(segments[1] + "." + segments[segments.length - 1]);
        if (segments.length == 3 && child != null) {
            // all parents' child rows, e.g. deals/products?deal_ids=1,3
            return list(data.get(child), query, v2, null, null);
        }
        int i = indexOf(rows, segments[2]);
        if (i < 0) {
            throw new ApiError(404, singular(coll) + " not found");
        }
        if (segments.length == 3) {
            return ok(rows.get(i));
        }
        if (child == null || segments.length != 4) {
            throw new ApiError(404, "Unknown method .");
        }
        JsonNode children = data.get(child);
        if (children.isObject()) {
            // a statistics object per parent id, asked for a date window
            if (query.get("start_date") == null || query.get("end_date") == null) {
                throw new ApiError(400, "start_date and end_date are required");
            }
            return ok(children.get(rows.get(i).get("id").asText()));
        }
        return list(children, query, v2, foreignKey(coll), rows.get(i).get("id").asText());
    }

    private ObjectNode list(JsonNode rows, Map<String, String> query, boolean v2, String parentKey, String parentId) {
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (JsonNode row : rows) {
            if ((parentKey == null || text(row.get(parentKey)).equals(parentId)) && matches(row, query)) {
                found.add(row);
            }
        }
        Comparator<JsonNode> order = null;
        List<String> sorts = new ArrayList<String>();
        if (v2 && query.get("sort_by") != null) {
            sorts.add(query.get("sort_by") + " " + query.getOrDefault("sort_direction", "asc"));
        } else if (!v2 && query.get("sort") != null) {
            sorts.addAll(Arrays.asList(query.get("sort").split(",")));
        }
        for (String sort : sorts) {
            String[] parts = sort.trim().split("\\s+");
            Comparator<JsonNode> c = (a, b) -> compare(a.get(parts[0]), b.get(parts[0]));
            c = parts.length > 1 && parts[1].equalsIgnoreCase("desc") ? c.reversed() : c;
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) {
            found.sort(order);
        }
        int limit = Math.min(Integer.parseInt(query.getOrDefault("limit", "100")), 500);
        int start = v2 ? decodeCursor(query.get("cursor")) : Math.max(0, Integer.parseInt(query.getOrDefault("start", "0")));
        int end = Math.min(found.size(), start + Math.max(limit, 0));
        ArrayNode page = MAPPER.createArrayNode();
        for (int i = start; i < end; i++) {
            page.add(found.get(i));
        }
        boolean more = end < found.size();
        ObjectNode result = ok(page);
        ObjectNode additional = result.putObject("additional_data");
        if (v2) {
            additional.put("next_cursor", more ? Base64.getUrlEncoder().withoutPadding().encodeToString(("offset:" + end).getBytes(StandardCharsets.UTF_8)) : null);
        } else {
            ObjectNode pagination = additional.putObject("pagination");
            pagination.put("start", start);
            pagination.put("limit", limit);
            pagination.put("more_items_in_collection", more);
            if (more) {
                pagination.put("next_start", end);
            }
        }
        return result;
    }

    // ids=1,3 matches id, deal_ids=1,3 matches deal_id, user_id=10 matches user_id (0 = all), updated_since/until update_time
    private static boolean matches(JsonNode row, Map<String, String> query) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            String name = e.getKey();
            if (name.equals("ids") || name.endsWith("_ids")) {
                String field = name.equals("ids") ? "id" : name.substring(0, name.length() - 1);
                if (!Arrays.asList(e.getValue().replace(" ", "").split(",")).contains(text(row.get(field)))) {
                    return false;
                }
            } else if (name.endsWith("_id") && !e.getValue().equals("0") && !text(row.get(name)).equals(e.getValue())) {
                return false;
            } else if (name.startsWith("updated_")) {
                // v2: updated_since <= update_time < updated_until
                int c = Instant.parse(text(row.get("update_time"))).compareTo(Instant.parse(e.getValue()));
                if (name.equals("updated_since") ? c < 0 : c >= 0) {
                    return false;
                }
            }
        }
        return true;
    }

    private static int compare(JsonNode a, JsonNode b) {
        if (a != null && b != null && a.isNumber() && b.isNumber()) {
            return Double.compare(a.asDouble(), b.asDouble());
        }
        return text(a).compareTo(text(b));
    }

    private static int decodeCursor(String cursor) {
        if (cursor == null || cursor.isEmpty()) {
            return 0;
        }
        try {
            String s = new String(Base64.getUrlDecoder().decode(cursor), StandardCharsets.UTF_8);
            return Integer.parseInt(s.substring("offset:".length()));
        } catch (RuntimeException e) {
            throw new ApiError(400, "Invalid cursor");
        }
    }

    private static String text(JsonNode node) {
        return node == null || node.isNull() ? "" : node.asText();
    }

    private static int indexOf(ArrayNode rows, String id) {
        for (int i = 0; i < rows.size(); i++) {
            if (text(rows.get(i).get("id")).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    // the data's key for a collection or "parent.child", matched case-insensitively
    private String dataKey(String name) {
        for (Iterator<String> it = data.fieldNames(); it.hasNext(); ) {
            String key = it.next();
            if (key.equalsIgnoreCase(name)) {
                return key;
            }
        }
        return null;
    }

    // deals -> Deal, dealFields -> DealField
    private static String singular(String coll) {
        String s = coll.endsWith("s") ? coll.substring(0, coll.length() - 1) : coll;
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // deals -> deal_id, organizations -> org_id
    private static String foreignKey(String coll) {
        return coll.equalsIgnoreCase("organizations") ? "org_id" : singular(coll).toLowerCase() + "_id";
    }

    private static ObjectNode ok(JsonNode data) {
        ObjectNode result = MAPPER.createObjectNode();
        result.put("success", true);
        result.set("data", data);
        return result;
    }

    private static ObjectNode error(int status, String message) {
        ObjectNode result = MAPPER.createObjectNode();
        result.put("success", false);
        result.put("error", message);
        result.put("errorCode", status);
        return result;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new Hashtable<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (!kv[0].isEmpty()) {
                    query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return query;
    }
}
