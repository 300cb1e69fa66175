/*
 * Represents one FROM entry in one of four forms, chosen by which field is set: a derived table, a
 * parenthesised nested table, a table function, or a plain qualified name. Joins form a chain:
 * each JoinClause holds the next table, which may hold its own join, so the whole FROM clause
 * hangs off the first reference. toSql walks that chain, and queries collects the SELECTs found
 * along it for walkers. Instances are built through the Builder.
 */
package DorleBex;

import java.util.List;

/** A table in FROM: a named table, a derived table (subquery) or a parenthesised join; its join hangs off it. */
public class TableReference extends SqlNode implements SourceTable {
    private String schema;
    private String catalog;
    private String name;
    private String alias;
    /**
     * Package-visible and not final; the next table in the chain is reached through
     * join.getTable().
     */
    JoinClause join;
    private TableReference nestedTable;
    private SqlSelect subquery;
    private FunctionNode tableFunction;

    protected TableReference(String schema, String catalog, String name, String alias, JoinClause join,
                             TableReference nestedTable, SqlSelect subquery, FunctionNode tableFunction) {
        this.schema = schema;
        this.catalog = catalog;
        this.name = name;
        this.alias = alias;
        this.join = join;
        this.nestedTable = nestedTable;
        this.subquery = subquery;
        this.tableFunction = tableFunction;
    }

    public static Builder builder(String schema, String catalog, String name) {
        return new Builder(schema, catalog, name);
    }

    public String getSchema() {
        return schema;
    }

    public String getCatalog() {
        return catalog;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The bare table name. */
    @Override
    public String getText() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    public JoinClause getJoin() {
        return join;
    }

    public TableReference getNestedTable() {
        return nestedTable;
    }

    public SqlSelect getSubquery() {
        return subquery;
    }

    public FunctionNode getTableFunction() {
        return tableFunction;
    }

    public boolean isDerived() {
        return subquery != null;
    }

    public boolean isNested() {
        return nestedTable != null;
    }

    /**
     * A table is temporary when its name starts with #; a null name never counts as temporary.
     */
    public boolean isTemporary() {
        return name != null && name.startsWith("#");
    }

    /**
     * Adds the derived SELECT, then recurses into the nested table, the ON condition and the
     * joined table, so the whole chain is covered in FROM order.
     */
    void queries(List<SqlSelect> out) {
        if (subquery != null)
            out.add(subquery);
        if (nestedTable != null)
            nestedTable.queries(out);
        if (join != null && join.getCondition() != null)
            join.getCondition().queries(out);
        if (join != null)
            join.getTable().queries(out);
    }

    /** This table and the tables joined after it. */
    @Override
    public String toSql() {
        String sql = single();
        // Renders each joined table with single(), because calling toSql() on it would render its
        // own joins a second time; e.g. a chain a, b, c gives [a] then each join's type text, JOIN
        // and the table, with ON only where a condition exists.
        for (JoinClause j = join; j != null; j = j.getTable().getJoin())
            sql += " " + j.getType() + " JOIN " + j.getTable().single() + (j.getCondition() == null ? "" : " ON " + j.getCondition().toSql());
        return sql;
    }

    /**
     * Uses the first form that is set, in a fixed order: subquery, nested table, table function,
     * then the name; e.g. catalog c, schema s, name t and alias x give [c].[s].[t] AS [x].
     */
    private String single() {
        String sql;
        if (subquery != null)
            sql = "(" + subquery.toSql() + ")";
        else if (nestedTable != null)
            sql = "(" + nestedTable.toSql() + ")";
        else if (tableFunction != null)
            sql = tableFunction.toSql();
        else
            sql = (catalog == null ? "" : quote(catalog) + ".") + (schema == null ? "" : quote(schema) + ".") + quote(name);
        return alias == null ? sql : sql + " AS " + quote(alias);
    }

    /**
     * Collects the optional parts before construction; each setter returns the builder for
     * chaining, and any part left unset stays null.
     */
    public static class Builder {
        private String schema, catalog, name, alias;
        private JoinClause join;
        private TableReference nestedTable;
        private SqlSelect subquery;
        private FunctionNode tableFunction;

        Builder(String schema, String catalog, String name) {
            this.schema = schema;
            this.catalog = catalog;
            this.name = name;
        }

        public Builder alias(String alias) {
            this.alias = alias;
            return this;
        }

        public Builder join(JoinClause join) {
            this.join = join;
            return this;
        }

        public Builder nestedTable(TableReference nestedTable) {
            this.nestedTable = nestedTable;
            return this;
        }

        public Builder subquery(SqlSelect subquery) {
            this.subquery = subquery;
            return this;
        }

        public Builder tableFunction(FunctionNode tableFunction) {
            this.tableFunction = tableFunction;
            return this;
        }

        public TableReference build() {
            return new TableReference(schema, catalog, name, alias, join, nestedTable, subquery, tableFunction);
        }
    }
}
