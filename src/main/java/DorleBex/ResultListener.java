/*
 * Marker interface that adds nothing to EngineEvents.
 */
package DorleBex;

public interface ResultListener extends EngineEvents {
}
