/*
 * Sends one HTTP request with the configured method, then passes the response body to the JSON
 * parser, but only when the status handler accepts the response. The method starts as GET, and
 * useDefaultMethod switches it to POST. Setters therefore take effect only if they are called
 * before run().
 */
package DorleBex;

import java.net.http.HttpResponse;

/**
 * Sends one request and hands the answer to its parser.
 */
public class PageReader {
    private HttpConnection connection;
    private JsonResponseParser parser;
    private StatusHandler statusHandler = new StatusHandler(false, false);
    private String method = "GET";

    public PageReader(HttpConnection connection, JsonResponseParser parser) {
        this.connection = connection;
        this.parser = parser;
    }

    public void setStatusHandler(StatusHandler value) {
        statusHandler = value;
    }

    public void setMethod(String value) {
        method = value;
    }

    /** Writes that name no method are sent as POST. */
    public void useDefaultMethod() {
        method = "POST";
    }

    public void setName(String value) {
    }

    public void run() throws QueryException {
        HttpResponse<String> response = connection.send(method);
        // The handler sees the status code, the body and the connection's error paths. When it
        // returns false, the body is never parsed.
        if (statusHandler.accept(response.statusCode(), response.body(), connection.getErrorPaths()))
            parser.parse(response.body());
    }
}
