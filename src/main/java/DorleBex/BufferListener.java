/*
 * Extends BufferEngineEvents without adding methods, so it stays empty.
 */
package DorleBex;

public interface BufferListener extends BufferEngineEvents {
}
