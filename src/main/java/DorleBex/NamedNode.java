/*
 * Syntax node that stores a name and always reports itself as a non-leaf.
 */
package DorleBex;

class NamedNode extends SyntaxNode {
    public String name;

    NamedNode(SyntaxNode parent, String name, int line, int column) {
        super(parent, null, null, null, line, column);
        this.name = name;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }
}
