/*
 * Holds a named function call in a query with its arguments, alias and optional filter, and
 * renders it as SQL; a call named CASE is rendered from its flat argument list instead of as
 * NAME(args).
 */
package DorleBex;

/** name(args); CASE is "CASE" with args [operand|null, when1, then1, ..., else?]. */
public class FunctionNode extends QueryColumn {
    private String name;
    private NodeList args;
    private FilterNode filter;

    public FunctionNode(String name, NodeList args) {
        this(name, null, args, false, null);
    }

    public FunctionNode(String name, String alias, NodeList args) {
        this(name, alias, args, true, null);
    }

    public FunctionNode(String name, String alias, NodeList args, boolean aliased, FilterNode filter) {
        this.name = name;
        this.alias = alias;
        this.args = args;
        this.aliased = aliased;
        this.filter = filter;
    }

    @Override
    public String getName() {
        return name;
    }

    public NodeList getArgs() {
        return args;
    }

    public FilterNode getFilter() {
        return filter;
    }

    @Override
    FilterNode[] operands() {
        // Hands the arguments to the FilterNode walk, so subqueries inside function arguments are
        // found as well.
        return (FilterNode[]) args.toArray(new FilterNode[0]);
    }

    @Override
    public String toSql() {
        if (!name.equalsIgnoreCase("CASE"))
            return as(name.toUpperCase() + "(" + join(args) + ")");
        // A null first argument gives a CASE with no operand, where each WHEN holds a full
        // condition.
        String sql = "CASE" + (args.get(0) == null ? "" : " " + ((SqlNode) args.get(0)).toSql());
        int i = 1;
        // Reads pairs only while both WHEN and THEN exist; for example, args [null, w1, t1, e]
        // stop at i = 3, and that odd leftover argument becomes the ELSE.
        for (; i + 1 < args.size(); i += 2)
            sql += " WHEN " + ((SqlNode) args.get(i)).toSql() + " THEN " + ((SqlNode) args.get(i + 1)).toSql();
        return as(sql + (i < args.size() ? " ELSE " + ((SqlNode) args.get(i)).toSql() : "") + " END");
    }
}
