/*
 * Tells JsonBuilder how to store a text value; JSON and AGGREGATE values are both parsed as JSON.
 */
package DorleBex;

public enum JsonType {
    STRING, NUMBER, BOOL, JSON, AGGREGATE
}
