package DorleBex;

/** A node of a parsed document, with its place in the text. */
public abstract class SyntaxNode {
    protected SyntaxNode parent;
    protected String prefix;
    protected String namespace;
    protected String value;
    protected int line;
    protected int column;

    protected SyntaxNode(SyntaxNode parent, String prefix, String namespace, String value, int line, int column) {
        this.parent = parent;
        this.prefix = prefix;
        this.namespace = namespace;
        this.value = value;
        this.line = line;
        this.column = column;
    }

    public abstract boolean isLeaf();
}
