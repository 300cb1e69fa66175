/*
 * Sends one HTTP request with no body to the configured URL through a single JDK client shared by
 * every instance. A Content-Type header is added when one is set, and the Authorization header is
 * added only when the scheme is OAuth. Masked parameter names keep their values out of the URL
 * text that is put into error messages.
 */
package DorleBex;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One HTTP request to the API, on the JDK client.
 */
public class HttpConnection {
    private static final HttpClient client = HttpClient.newHttpClient();

    private String url;
    private String authScheme = "none";
    private String authorization;
    private String contentType;
    private int retryCount = 2;
    private Hashtable<String, String[]> errorPaths = new Hashtable<String, String[]>();
    private Vector<String> maskedParameters = new Vector<String>();

    public void setUrl(String value) {
        url = value;
    }

    public void setAuthScheme(String value) {
        authScheme = value;
    }

    public void setAuthorization(String value) {
        authorization = value;
    }

    public void setContentType(String value) {
        contentType = value;
    }

    public void setRetryCount(int value) {
        retryCount = value;
    }

    public void setErrorPaths(Hashtable<String, String[]> value) {
        errorPaths = value;
    }

    public Hashtable<String, String[]> getErrorPaths() {
        return errorPaths;
    }

    public Vector<String> getMaskedParameters() {
        return maskedParameters;
    }

    /** The URL with the values of the masked parameters shown as ****. */
    public String getMaskedUrl() {
        String result = url;
        for (String name : maskedParameters)
            result = result.replaceAll("([?&]" + name + "=)[^&]*", "$1****");
        return result;
    }

    /** Sends the request; an I/O error or a 429 answer is retried retryCount times. */
    public HttpResponse<String> send(String method) throws QueryException {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).method(method, HttpRequest.BodyPublishers.noBody());
        if (contentType != null)
            request.header("Content-Type", contentType);
        if (SettingsUtil.equalsIgnoreCase(authScheme, "OAuth") && authorization != null)
            request.header("Authorization", authorization);
        // With the default retryCount of 2 there are at most three attempts, sent one after
        // another with no wait; the last 429 reply is returned, not thrown.
        for (int i = 0; ; i++) {
            try {
                HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
                if (response.statusCode() != 429 || i >= retryCount)
                    return response;
            } catch (IOException | InterruptedException ex) {
                if (i >= retryCount)
                    throw ErrorBuilder.error(0, "Request to {0} failed: {1}", new Object[]{getMaskedUrl(), SettingsUtil.messageOf(ex)});
            }
        }
    }
}
