/*
 * An empty class with no fields or methods.
 */
package DorleBex;

class ListItem {
}
