/*
 * Callbacks for each string, number, boolean, null, other primitive, property name and array
 * boundary met while reading JSON.
 */
package DorleBex;

public interface JsonHandler {
    void onStringValue(String value);

    void onStartArray();

    void onName(String propertyName);

    void onPrimitive(int primitiveType, String lexeme);

    void onNumber(String numericValue);

    void onBoolean(String logicalValue);

    void onEndArray();

    void onNull(String nullValue);
}
