/*
 * Abstract ScriptNode base that holds a name for subclasses.
 */
package DorleBex;

public abstract class ScriptObject implements ScriptNode {
    protected String name;
}
