/*
 * Marker interface that adds nothing to MarkupListener's callbacks.
 */
package DorleBex;

public interface MarkupHandler extends MarkupListener {
}
