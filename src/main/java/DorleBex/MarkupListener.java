/*
 * Callback interface for markup events: warnings, comments, elements, attributes, entities,
 * doctype, CDATA, processing instructions, namespaces and document end. Most element events report
 * position as a depth plus a path.
 */
package DorleBex;

public interface MarkupListener {
    void onWarning(String name, String info, int riskLevel, String text);

    void onComment(String name, String info, String text);

    void onDocumentEnd();

    void onElement(String name, String info, int depth, String path);

    void onCodeText(int lastRule, String value);

    void onAttribute(String path, String value);

    void onEntity(String name, String info, String text, String instanceDoc);

    void onDoctype(String name, String info, String text);

    void onCdata(String name, String info, String text);

    void onPi(String data);

    void onNamespace(String name, String info, String text, String instanceDoc);

    /**
     * Reports a whole element in one call: its length, type, depth, path, data, text, local name
     * and nameSpaceStart.
     */
    void onFullElement(int length, String type, int depth, String path,
                       String data, String text, String localName, int nameSpaceStart);
}
