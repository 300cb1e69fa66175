package DorleBex;

import com.fasterxml.jackson.databind.JsonNode;
import java.util.Hashtable;

/**
 * Decides what a failed HTTP status does: the error document is read as a row, it gives no rows, or it is an error.
 */
public class StatusHandler {
    private boolean passErrors;
    private boolean ignoreUnknown;

    public StatusHandler(boolean passErrors, boolean ignoreUnknown) {
        this.passErrors = passErrors;
        this.ignoreUnknown = ignoreUnknown;
    }

    /** Whether the body is read as rows; a failed status that is neither passed nor ignored throws. */
    public boolean accept(int status, String body, Hashtable<String, String[]> errorPaths) throws QueryException {
        if ((status >= 200 && status < 300) || passErrors)
            return true;
        if (ignoreUnknown)
            return false;
        String message = null;
        int code = status;
        try {
            JsonNode root = JsonResponseParser.mapper.readTree(body);
            message = firstText(root, errorPaths.get("errormessagepath"));
            code = SettingsUtil.toInt(firstText(root, errorPaths.get("errorcodepath")), status);
        } catch (Exception ex) {
        }
        throw new QueryException(code, SettingsUtil.valueOr(message, "HTTP error " + status + "."));
    }

    private static String firstText(JsonNode root, String[] paths) {
        for (int i = 0; paths != null && i < paths.length; i++)
            for (JsonNode node : JsonResponseParser.select(root, paths[i]))
                if (!SettingsUtil.isBlank(JsonResponseParser.text(node)))
                    return JsonResponseParser.text(node);
        return null;
    }
}
