/*
 * A public class that declares no fields, constructors or methods.
 */
package DorleBex;

public class CallerInfo {
}
