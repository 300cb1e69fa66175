/*
 * Marker interface with no members.
 */
package DorleBex;

interface RecordSource {
}
