/*
 * Tree of script nodes: look up children, read and set string values by name, and list keys.
 */
package DorleBex;

import java.util.Vector;

public interface ScriptNode {
    ScriptNode getChild(String name, boolean isAQL);

    String getValue(String name, boolean getSettled);

    void setValue(String name, String value);

    Vector getKeys(String s, boolean settled);
}
