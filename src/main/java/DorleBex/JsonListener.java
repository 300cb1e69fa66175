/*
 * A JsonHandler subtype that adds no callbacks of its own.
 */
package DorleBex;

public interface JsonListener extends JsonHandler {
}
