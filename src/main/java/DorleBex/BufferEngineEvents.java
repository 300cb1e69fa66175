/*
 * An interface with no methods, passed to the BufferEngine constructor.
 */
package DorleBex;

public interface BufferEngineEvents {
}
