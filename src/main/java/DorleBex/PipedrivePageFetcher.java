package DorleBex;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 *
 * PageFetcher implementation for pulling data from Pipedrive REST API.
 *
 */
public class PipedrivePageFetcher implements PageFetcher, RowHandler {
    /**
     * Query context of the request
     */
    protected QueryContext requestContext;
    /**
     * Table context with its configured properties
     */
    protected TableMeta tableContext;
    /**
     * Source specific datasource.
     */
    protected HttpConnection pageSource;
    /**
     * Http Cursor Request for specific table
     */
    private PipedriveSelectQuery selectQuery;
    /**
     * Additional fields encountered during paging.
     */
    private Hashtable additionalFields = new Hashtable();
    /**
     * Source table being read
     */
    private SourceTable table;
    /**
     * Field map of the result rows
     */
    private HashMap fieldMap = null;
    /**
     * Relative JSON path of the data within HTTP responses.
     */
    private String path;
    /**
     * Property name for table field's internal/API name
     */
    private String internalNameKey;
    /**
     * Row limit of the query.
     */
    private int limitValue;
    /**
     * Row limit to use during paging.
     */
    private int pageSize;
    /**
     * Offset for next page.
     */
    private int pageOffset;
    /**
     * Provider of the next page.
     */
    private PageProvider pageProvider;
    /***
     * Whether the page request should run. Set to false when there is no server state.
     */
    private boolean hasMorePages = true;
    /**
     * Whether the next_start value has been seen at least once in the datastream.
     */
    private boolean nextStartSeen = false;
    /**
     * Mapping of numeric option ids of custom fields to their labels
     */
    private Hashtable optionMap = new Hashtable<>();
    /**
     * List of the start, end range fields that need to be joined into a string
     */
    private ArrayList<String> rangeFields = new ArrayList<>();
    /**
     * Is this connection using V2 Pipedrive API
     */
    private boolean isV2 = false;
    /**
     * Whether this is one of the ActivityFields, DealFields or OrganizationFields tables
     */
    private boolean isFieldsTable;

    /**
     * Initializes the fetcher for a table.
     *
     * @param connection Virtual Connection
     * @param tableInstance Table Instance
     * @param fetchContext Fetch context
     * @throws QueryException
     */
    @Override
    public void initialize(ConnectionSettings connection, TableInstance tableInstance, FetchContext fetchContext) throws QueryException {
        // Order matters here. The schema sets isV2, the prepared query decides path and page size,
        // and configurePaging adds parameters and rebuilds the request path before buildConnection
        // reads it.
        FetchJobInput input = fetchContext.getInput();
        String tableName = tableInstance.getTable().getName();
        QueryTable queryTable = tableInstance.getTable();
        this.table = tableInstance.getTable();
        this.tableContext = ConfigParser.loadTable(connection, tableName, true);
        this.isV2 = SettingsUtil.equalsIgnoreCase(tableContext.getSchema(), "PipedriveV2");
        this.isFieldsTable = SettingsUtil.equalsIgnoreCase(tableContext.getName(), "ActivityFields") ||
                SettingsUtil.equalsIgnoreCase(tableContext.getName(), "DealFields") ||
                SettingsUtil.equalsIgnoreCase(tableContext.getName(), "OrganizationFields");

        this.requestContext = ConfigParser.loadQuery(input, tableName);

        // limitValue stays 0 without a LIMIT; a nonzero limit turns paging off below.
        if (queryTable.getLimitExpression() != null) {
            this.limitValue = queryTable.getLimit();
        }

        this.selectQuery = RequestBuilder.newQuery(tableInstance, this.requestContext, tableContext);
        if (this.limitValue > 0) {
            this.selectQuery.setLimit(this.limitValue);
        }
        this.selectQuery.prepare();

        // Search results other than Activities are read from json/data/items/
        this.path = (selectQuery.isSearch() && !SettingsUtil.equalsIgnoreCase(this.table.getName(), "Activities")
                ? "json/data/items/"
                : tableContext.getProperty("other:relativexpath"));

        int pageSizeMax = SettingsUtil.toInt(connection.getProperty("PageSize"), 0);
        // Search requests page by 100 rows; other tables use other:pagesize, 500 by default.
        this.pageSize = selectQuery.isSearch() ? 100 : SettingsUtil.toInt(tableContext.getProperty("other:pagesize"), 500);
        this.internalNameKey = selectQuery.isSearch() ? "other:searchinternalname" : "other:internalname";

        // PageSize config property will override everything else in the connection definition.
        if (pageSizeMax > 0) {
            // PageSize can only lower the table's page size. Example: with a table size of 500,
            // PageSize 200 gives 200 and PageSize 600 throws error 327683; 0 or missing keeps 500.
            if (pageSizeMax > this.pageSize) {
                throw ErrorBuilder.error(327683, "Maximum page size supported by {0} table is {1}.", new Object[]{tableName, this.pageSize});
            }
            this.pageSize = pageSizeMax;
        }

        // Cursor mode casts the paging provider to OffsetPageProvider.
        if (SettingsUtil.toBoolean(this.tableContext.getProperty("other:iscursorpagination"), false)) {
            ((OffsetPageProvider) fetchContext.getPaging()).setCursorMode(true);
        }
        Hashtable pathMapping = new Hashtable<String, String>();

        // Paging runs for multi-page queries, or always with other:paginationalways, unless
        // other:removepagingparams is set or a LIMIT is given; only then are the pagination fields
        // mapped.
        if ((!this.selectQuery.isSinglePage() || SettingsUtil.toBoolean(this.tableContext.getProperty("other:paginationalways"), false)) &&
                !SettingsUtil.toBoolean(this.tableContext.getProperty("other:removepagingparams"), false) &&
                this.limitValue == 0) {

            this.configurePaging(input);
            // processRow reads these mapped names: hasmoreitems, next_start and next_cursor.
            pathMapping.put("json/additional_data/pagination/more_items_in_collection", "hasmoreitems");
            pathMapping.put("json/additional_data/pagination/next_start", "next_start");
            pathMapping.put("json/additional_data/next_cursor", "next_cursor");
        }
        for (FieldMeta select : this.requestContext.getFields()) {
            // An aggregate field is mapped under each ';'-separated data path, keyed by its
            // lowercased name.
            if (!SettingsUtil.isNullOrEmpty(select.getProperty("other:aggregate"))) {
                for (String str : this.path.split(";")) {
                    pathMapping.put(str + "/" + select.getProperty("other:internalname"), select.getName().toLowerCase());
                }
            }

            // Collect option labels and range fields of fields with internal names of 40 or more characters
            if (!SettingsUtil.isNullOrEmpty(select.getProperty("other:internalname")) && select.getProperty("other:internalname").length() >= 40) {
                // Property "options_<id>" is stored under key "<internalname>=<id>" with value
                // "<id>=<label>". A "rangefield" property records "<field name>=<internalname>".
                for (String property : select.getPropertyNames()) {
                    if (SettingsUtil.startsWith(property, "options_", true)) {
                        optionMap.put(select.getProperty("other:internalname") + "=" + SettingsUtil.split(property, "options_")[1],
                                SettingsUtil.split(property, "options_")[1] + "=" + select.getProperty(property));
                    } else if (SettingsUtil.equalsIgnoreCase(property, "rangefield")) {
                        rangeFields.add(select.getName() + "=" + select.getProperty("other:internalname"));
                    }
                }
            }
        }

        // The request path used here already includes the paging parameters.
        this.pageSource = RequestBuilder.buildConnection(connection, selectQuery.getRequestPath(), tableContext);
        this.pageSource.setErrorPaths(RequestBuilder.errorPaths());

        PageReader reader = new PageReader(pageSource, RequestBuilder.buildRequest(input, this, this.path, pathMapping, tableContext));
        reader.setStatusHandler(new StatusHandler(false, SettingsUtil.toBoolean(this.tableContext.getProperty("other:ignorestatusunknown"), false)));

        // configurePaging clears hasMorePages when offset paging has no server state, and the
        // request is then not sent.
        if (this.hasMorePages) {
            reader.run();
        }
        // fieldMap is set by processRow on the first row, so names are applied only when at least
        // one row arrived.
        if (fieldMap != null) {
            ConfigParser.applyNames(fieldMap, requestContext, internalNameKey, true);
        }
        // Reset after the run so that a later read records its first next_start again.
        nextStartSeen = false;
    }

    /**
     * Processes one row returned by the REST API.
     *
     * @param input Instance of FetchJobInput.
     */
    @Override
    public void processRow(FetchJobInput input) throws QueryException {
        ResultRow row = input.getRow();
        // Rows are made mutable because several fields are rewritten in place below.
        row.setMutable(true);

        // The first row's field map is kept and initialized once; later rows only merge their
        // fields into it.
        if (this.fieldMap == null) {
            this.fieldMap = row.getFieldMap();
            ConfigParser.initFieldMap(fieldMap, this.requestContext, this.table, additionalFields);
        }
        ConfigParser.mergeFields(fieldMap, row.getFields(), additionalFields);

        // Sub-field rows take the parent id as their id
        if (isFieldsTable && SettingsUtil.toBoolean(row.get("is_subField"), false)) {
            row.set("id", row.get("parent_id"));
        }
        // A non-empty next_cursor is passed to the page provider on every row that carries one.
        if (!SettingsUtil.isNullOrEmpty(SettingsUtil.valueOr(row.get("next_cursor"), ""))) {
            pageProvider.setNextPage(row.get("next_cursor"));
        }
        boolean hasMore = SettingsUtil.toBoolean(row.get("hasmoreitems"), false);
        // Only the first next_start seen while hasmoreitems is true is passed on; later ones are
        // ignored until initialize resets the flag.
        if (!nextStartSeen && hasMore) {
            nextStartSeen = true;
            pageProvider.setNextPage(row.get("next_start"));
        }
        // Map discovered numeric ids to options / labels.
        String option = null;
        String constant = null;
        String currentValue = null;

        // Each comma-separated id in the row value is replaced by its label. Example: with "5=Red"
        // and "7=Blue", "5,7" becomes "Red,Blue". Ids without a label are dropped, and if none
        // matches the value is unchanged.
        for (Enumeration enumeration = this.optionMap.keys(); enumeration.hasMoreElements(); ) {
            option = (String) enumeration.nextElement();
            constant = (String) this.optionMap.get(option);
            currentValue = SettingsUtil.split(option, "=")[0];
            StringBuilder buffer = new StringBuilder();
            if (!SettingsUtil.isNullOrEmpty(row.get(currentValue))) {
                for (String singleValue : SettingsUtil.split((row.get(currentValue)), ",")) {
                    if (SettingsUtil.equalsIgnoreCase(singleValue, SettingsUtil.split(constant, "=")[0])) {
                        buffer.append(SettingsUtil.split(constant, "=")[1] + ",");
                    } else if (this.optionMap.containsKey(currentValue + "=" + singleValue)) {
                        buffer.append(SettingsUtil.split((String) this.optionMap.get(currentValue + "=" + singleValue), "=")[1] + ",");
                    }
                }
                // Trim last comma in string
                if (buffer.length() > 0) {
                    buffer.setLength(buffer.length() - 1);
                    row.set(currentValue, buffer.toString());
                }
            }
        }
        // Concat start, end range fields into one string
        String value = null;
        // The value becomes "<start> - <end>", with the end read from "<internalname>_until". For
        // other schemas or DealsProducts it is read from the text before the first '_' plus
        // "_until", so "abc_x" reads "abc_until".
        for (String concat : this.rangeFields) {
            value = SettingsUtil.split(concat, "=")[1];
            if (!SettingsUtil.isNullOrEmpty(row.get(value))) {
                if (SettingsUtil.equalsIgnoreCase(this.tableContext.getSchema(), "Pipedrive") && !SettingsUtil.equalsIgnoreCase(this.tableContext.getName(), "DealsProducts")) {
                    row.set(value, row.get(value) + " - " + row.get(value + "_until"));
                } else {
                    row.set(value, row.get(value) + " - " + row.get(value.split("_")[0] + "_until"));
                }
            }
        }
        // Emit only rows that are not deleted (V2) or are active
        if (isV2) {
            if (!SettingsUtil.toBoolean(row.get("isdeleted"), false)) {
                input.emitRow();
            }
        } else {
            if (SettingsUtil.toBoolean(row.get("activeflag"), true)) {
                input.emitRow();
            }
        }
    }

    private void configurePaging(FetchJobInput input) throws QueryException {
        // rows@next holds the server state saved from the previous page, either a cursor or an
        // offset.
        String nextServerState = input.getState().get("rows@next");
        pageProvider = (PageProvider) input.getAttribute("PageProvider");

        // Cursor Pagination
        if (SettingsUtil.toBoolean(this.tableContext.getProperty("other:iscursorpagination"), false)) {

            if (!SettingsUtil.isNullOrEmpty(nextServerState)) {
                // In cursor mode the saved cursor is sent as "cursor", and "limit" is added only
                // when the query has no limit parameter.
                this.selectQuery.addParam("cursor", nextServerState);
            }
            if (!this.selectQuery.hasLimitParameter()) {
                this.selectQuery.addParam("limit", pageSize + "");
            }
            selectQuery.buildRequestPath();
        } else {
            // No server state implies that there are no more rows to fetch.
            if (SettingsUtil.isNullOrEmpty(nextServerState)) {
                ((OffsetPageProvider) pageProvider).setPageSize(pageSize);
                ((OffsetPageProvider) pageProvider).setOffset(pageOffset);
                pageProvider.setNextPage("foo");
                hasMorePages = false;
            } else {
                int[] position = new int[1];
                pageOffset = OffsetPageProvider.parseOffset(nextServerState, position);
                selectQuery.setOffset(pageOffset);
                // Each page requests pageSize rows, starting at the offset parsed from the saved
                // state.
                selectQuery.setLimit(pageSize);
                selectQuery.buildRequestPath();
            }
        }
    }
}
