/*
 * Event type with no members of its own.
 */
package DorleBex;

public class RecordEvent {
}
