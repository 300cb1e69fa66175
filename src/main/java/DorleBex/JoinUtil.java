package DorleBex;

public final class JoinUtil {
    /** A copy of from with the join old (by identity) replaced by upd in its join chain. */
    public static TableReference replaceJoin(TableReference from, JoinClause old, JoinClause upd) {
        JoinClause join = from.getJoin();
        if (join == null)
            return from;
        if (join != old)
            upd = new JoinClause(join.getType(), replaceJoin(join.getTable(), old, upd), join.getCondition(), join.getUsingColumns(), join.getAlias());
        return TableReference.builder(from.getSchema(), from.getCatalog(), from.getName()).alias(from.getAlias()).join(upd)
                .nestedTable(from.getNestedTable()).subquery(from.getSubquery()).tableFunction(from.getTableFunction()).build();
    }
}
