package DorleBex;

/** A node of a parsed document, with its place in the text. */
public abstract class SyntaxNode {
    /**
     * Nothing passed to this constructor is stored by this class.
     */
    protected SyntaxNode(SyntaxNode parent, String prefix, String namespace, String value, int line, int column) {
    }

    public abstract boolean isLeaf();
}
