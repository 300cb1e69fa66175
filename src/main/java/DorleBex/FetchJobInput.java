package DorleBex;

/**
 * Where one page's answer goes: the row being read, the rows kept, the paging state and the statement's values.
 */
public class FetchJobInput {
    private QueryContext context;
    private String state;
    private PageProvider pageProvider;
    private ResultRow row;

    public FetchJobInput(QueryContext context, String state, PageProvider pageProvider) {
        this.context = context;
        this.state = state;
        this.pageProvider = pageProvider;
    }

    QueryContext getContext() {
        return context;
    }

    /** Starts the next row of the answer. */
    ResultRow newRow() {
        row = new ResultRow(context.getFieldMap());
        return row;
    }

    public ResultRow getRow() {
        return row;
    }

    /** Keeps the current row in the statement's rows, unless it is deferred. */
    public void emitRow() {
        if (!row.isDeferred())
            context.getRows().add(row);
    }

    public Object getAttribute(String name) {
        return name.equals("PageProvider") ? pageProvider : null;
    }

    /** The paging state: rows@next is the token of the page to read. */
    public ResultRow getState() {
        ResultRow result = new ResultRow(null);
        result.set("rows@next", state);
        return result;
    }

    public String getString(String name) {
        return name.equals("TableName") ? context.getTableName() : null;
    }

    /** A record kept apart from the rows of the answer. */
    public DataRecord newRecord() {
        return RecordFactory.create();
    }

    public void setValue(String name, String value) {
        if (name.equals("@affectedrows"))
            context.setAffectedRows(Math.max(context.getAffectedRows(), 0) + SettingsUtil.toInt(value, 0));
    }
}
