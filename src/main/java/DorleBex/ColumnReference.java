/*
 * A column named in a query, optionally qualified by its table, which also becomes its source.
 * toSql prints the quoted [table.]column and passes it through the inherited as().
 */
package DorleBex;

import java.util.Hashtable;

/** [table.]column. */
public class ColumnReference extends QueryColumn {
    private TableReference table;
    private String name;
    private DataType type;
    private Hashtable options;

    /**
     * A bare column with no table, alias, type or options, so toSql prints only the quoted name.
     */
    public ColumnReference(String name) {
        this(null, name, null, null, false, null);
    }

    public ColumnReference(TableReference table, String name, String alias, DataType type, boolean aliased, Hashtable options) {
        this.table = table;
        this.name = name;
        this.alias = alias;
        this.type = type;
        this.aliased = aliased;
        this.options = options;
        // The source is the same table reference, so it is null whenever the table is.
        this.source = table;
    }

    @Override
    public TableReference getTable() {
        return table;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public DataType getType() {
        return type;
    }

    public Hashtable getOptions() {
        return options;
    }

    @Override
    public String toSql() {
        return as((table == null ? "" : quote(table.getName()) + ".") + quote(name));
    }
}
