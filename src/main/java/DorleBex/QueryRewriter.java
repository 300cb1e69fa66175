/*
 * Rewrites parsed SQL statements so that table references without a schema or catalog take the
 * missing parts from a default SchemaInfo. rewrite recurses through both sides of compound queries
 * and into the sub-queries of INSERT, UPDATE and DELETE. For a SELECT, it first runs
 * TablesRewriter, then rebuilds the FROM table and each join target through applyDefaultSchema.
 * applyDefaultSchema in turn re-enters rewrite for nested tables. Changed references are replaced
 * by newly built ones, and the new chain is set back on the statement.
 */
package DorleBex;

import java.util.List;

/** Query rewriter. */
public class QueryRewriter extends StatementRewriter {
    // Constructors.
    /**
     * Constructs the rewriter with a parent rewriter and a list of errors.
     * @param parent The parent rewriter.
     * @param errors The list of errors.
     */
    public QueryRewriter(StatementRewriter parent, List<Exception> errors) {
        super(parent, errors);
    }

    @Override
    public void rewrite(SqlStatement query, SchemaInfo defaultSchema, SelectStack selectStack) throws Exception {
        if (query instanceof SqlQuery) {
            if (query instanceof SqlCompoundQuery) {
                // Both sides are rewritten with the same default schema and select stack.
                rewrite(((SqlCompoundQuery) query).getLeft(), defaultSchema, selectStack);
                rewrite(((SqlCompoundQuery) query).getRight(), defaultSchema, selectStack);
            } else {
                // Any SqlQuery that is not compound is treated as a SqlSelect.
                SqlSelect select = (SqlSelect) query;
                TablesRewriter tablesRewriter = new TablesRewriter(this, errors, defaultSchema, selectStack);
                tablesRewriter.rewrite(query);
                // TablesRewriter has already run by this point, so a missing default schema skips
                // only the schema filling.
                if (defaultSchema == null) return;
                TableReference fromTable = select.getTable();
                if (fromTable == null) return;
                // A derived FROM table, together with all joins hanging off it, is left unchanged.
                if (fromTable.isDerived()) return;
                TableReference newFromTable = applyDefaultSchema(fromTable, defaultSchema);
                TableReference newJoinTable;
                // Each join hangs off the table joined before it.
                for (JoinClause join = newFromTable.getJoin(); join != null; join = newJoinTable.getJoin()) {
                    TableReference joinTable = join.getTable();
                    newJoinTable = applyDefaultSchema(joinTable, defaultSchema);
                    // An identity test works here because applyDefaultSchema returns the same
                    // object when it changes nothing. A new JoinClause that copies the type,
                    // condition, using columns and alias is built only for changed targets.
                    if (newJoinTable != joinTable) {
                        JoinClause updJoin = new JoinClause(join.getType(), newJoinTable, join.getCondition(), join.getUsingColumns(), join.getAlias());
                        // The loop then continues from newJoinTable's join, which the rebuilt
                        // reference carried over from the old one.
                        newFromTable = JoinUtil.replaceJoin(newFromTable, join, updJoin);
                    }
                }
                select.setTable(newFromTable);
            }
        } else if (query instanceof SqlInsert || query instanceof SqlUpdate ||
                query instanceof SqlDelete) {
            // DML targets and their sub-queries are left alone when no default schema is given.
            if (defaultSchema == null) return;
            TableReference fromTable = query.getTable();
            // There is no derived or temporary check here, because applyDefaultSchema skips those
            // cases itself.
            fromTable = applyDefaultSchema(fromTable, defaultSchema);
            SqlStatement subQuery;
            if (query instanceof SqlInsert)
                subQuery = ((SqlInsert) query).getQuery();
            else if (query instanceof SqlUpdate)
                subQuery = ((SqlUpdate) query).getQuery();
            else
                subQuery = ((SqlDelete) query).getQuery();
            query.setTable(fromTable);
            // A sub-query, such as the SELECT of an INSERT, is rewritten recursively with the same
            // select stack.
            if (subQuery != null)
                rewrite(subQuery, defaultSchema, selectStack);
        }
    }

    // Private methods.
    /**
     * Modifies the table to use a default schema if none is set.
     * @param tableRef The table reference as specified in the query.
     * @param schema   The default schema to apply.
     * @return The table reference to use.
     */
    private TableReference applyDefaultSchema(TableReference tableRef, SchemaInfo schema) throws Exception {
        if (tableRef.isNested()) {
            // Wraps the nested table in a throwaway SELECT with no columns, so that rewrite fills
            // in schemas for it and its joins under a fresh stack.
            SqlSelect query = new SqlSelect(null);
            query.setTable(tableRef.getNestedTable());
            query.setColumns(new NodeList<QueryColumn>());
            this.rewrite(query, schema, SelectStack.of(query));
            // The reference is rebuilt only when the nested table was replaced. The rebuilt
            // reference gets a null schema and catalog, and the subquery and table function are
            // cleared.
            if (tableRef.getNestedTable() != query.getTable())
                tableRef = TableReference.builder(null, null, tableRef.getName()).alias(tableRef.getAlias())
                        .join(tableRef.getJoin()).nestedTable(query.getTable()).subquery(null).tableFunction(null).build();
        } else if (!tableRef.isTemporary() && !tableRef.isDerived()
                && (tableRef.getSchema() == null || tableRef.getCatalog() == null)) {
            String tableSchema = tableRef.getSchema();
            String tableCatalog = tableRef.getCatalog();
            if (tableSchema == null)
                tableSchema = schema.getSchema();
            if (tableCatalog == null)
                tableCatalog = schema.getCatalog();
            // The rebuilt reference keeps the name, alias and join, and sets no other builder
            // fields.
            tableRef = TableReference.builder(tableSchema, tableCatalog, tableRef.getName())
                    .alias(tableRef.getAlias()).join(tableRef.getJoin()).build();
        }
        return tableRef;
    }
}
