/*
 * Marker interface: a LogListener takes exactly the events of LogEngineEvents and adds none.
 */
package DorleBex;

public interface LogListener extends LogEngineEvents {
}
