package DorleBex;

import java.util.Vector;

/**
 * Reads the values that JSON functions work on.
 */
public final class JsonUtil {
    /**
     * The texts of the scalars that the path (args[1]; all elements of an array, else the document) selects in the
     * JSON text args[0]; null for a JSON null.
     */
    public static Vector<String> collectValues(String[] args) {
        LineWriter json = new LineWriter();
        json.parse(args[0]);
        // Without a path, a document of kind 1 is walked element by element through the [x]
        // wildcard. Any other kind selects the whole document.
        String path = args.length > 1 && !SettingsUtil.isNullOrEmpty(args[1]) ? JsonPathUtil.normalize(args[1])
                : json.currentKind() == 1 ? "$[x]" : "$";
        Vector<String> values = new Vector<String>();
        collect(json, path, values);
        return values;
    }

    private static void collect(LineWriter json, String path, Vector<String> values) {
        // Only the first [x] is expanded here. Each index k replaces it and the rest of the path
        // recurses, so further [x] parts expand at deeper levels.
        int index = path.indexOf("[x]");
        String prefix = index < 0 ? path : path.substring(0, index);
        // A prefix the document does not have adds nothing instead of failing.
        if (!json.hasKey(prefix))
            return;
        json.select(prefix);
        if (index >= 0) {
            int count = json.count();
            for (int k = 0; k < count; k++)
                collect(json, prefix + "[" + k + "]" + path.substring(index + 3), values);
        } else if (json.currentKind() > 1)
            values.add(json.currentText());
    }
}
