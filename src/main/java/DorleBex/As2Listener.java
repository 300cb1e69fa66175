/*
 * Adds no methods, so implementing it means implementing exactly the As2EventSink callbacks.
 */
package DorleBex;

public interface As2Listener extends As2EventSink {
}
