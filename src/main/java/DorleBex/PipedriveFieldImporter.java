/*
 * Builds the column list for a Pipedrive table and saves it to the request. Tables whose name
 * matches one of the listed entities first get standard columns, loaded with the name tableName +
 * "Internal.rsd". When custom fields are supported and enabled, field definitions are then fetched
 * page by page, and each qualifying row becomes an extra column. The class is its own row handler:
 * processRow receives each fetched row and sets hasMoreItems and the next start index, which drive
 * the paging loop in importTable. importTable must set tableInfo, schemaName and connectionName
 * before rows arrive, because addColumn reads them.
 */
package DorleBex;

public class PipedriveFieldImporter implements TableImporter, RowHandler {

    /**
     * The table name is checked against these names with containsIgnoreCase; tables not listed get
     * only custom columns.
     */
    private static final String[] ENTITY_NAMES = {
        "Products", "Persons", "Organizations", "Deals", "DealsArchived"
    };

    private java.util.ArrayList<Column> columns = new java.util.ArrayList<Column>();
    private String tableName = null;
    private String schemaName = "";
    private String connectionName = "";
    /**
     * Written by processRow for every fetched row and read after each page run; true requests one
     * more page.
     */
    private boolean hasMoreItems = false;
    /**
     * Seeded with the standard column names, so a custom field with a clashing name gets a numeric
     * suffix.
     */
    private java.util.ArrayList<String> usedColumnNames = new java.util.ArrayList<String>();
    private boolean useSimpleNames = false;
    private TableMeta tableInfo;

    @Override
    public void importTable(ConnectionSettings settings, ImportScope scope, ExecutionContext context) throws QueryException {
        // Import definition
        FetchJobInput request = context.getResponse();
        // Import/Connection settings
        connectionName = settings.getName();
        tableName = request.getString("TableName");
        tableInfo = ConfigParser.loadTable(settings, tableName, true);
        schemaName = SettingsUtil.valueOr(settings.getSchema(), tableInfo.getSchema());
        useSimpleNames = settings.getBoolean("UseSimpleNames", false);

        // Import request variables
        String relativeXPath = SettingsUtil.valueOr(tableInfo.getProperty("other:relativexpath"), "");
        String supportsCustomFields = SettingsUtil.valueOr(tableInfo.getProperty("other:supportscustomfields"), "false");
        String customFieldsEntity = SettingsUtil.valueOr(tableInfo.getProperty("customFieldsEntity"), "");
        boolean includeCustomFields = settings.getBoolean("IncludeCustomFields", true);

        // Standard Columns
        if (SettingsUtil.containsIgnoreCase(ENTITY_NAMES, tableName, true)) {
            // Replaces the whole column list; custom columns added later are appended to it.
            this.columns = ColumnLoader.loadColumns(
                connectionName, schemaName, tableName, tableName + "Internal.rsd", settings
            );
            for (Column column : this.columns) {
                usedColumnNames.add(column.getName());
            }
        }

        // Custom columns
        if (includeCustomFields && SettingsUtil.equalsIgnoreCase(supportsCustomFields, "true")) {

            // Run paged request
            int pageSize = SettingsUtil.toInt(settings.getString("PageSize"), 500);
            // The first page always starts at index 0; with a PageSize of 500 the query is
            // "?start=0&limit=500".
            HttpConnection apiRequest = RequestBuilder.buildConnection(settings, customFieldsEntity + "?start=" + 0 + "&limit=" + pageSize);
            PageReader fetcher = new PageReader(
                apiRequest, RequestBuilder.buildRequest(request, this, relativeXPath, paginationMapping())
            );
            try {
                fetcher.setStatusHandler(new StatusHandler(false, false));
                fetcher.run();
            } catch (QueryException ex) {
                // Failures while fetching field definitions are marked not recoverable before
                // being rethrown.
                ex.setRecoverable(false);
                throw ex;
            }
            // Each pass builds a new connection and reader and takes its start index from the
            // request row under "rows@next", the key that processRow writes. The loop ends once a
            // processed row leaves hasMoreItems false.
            while (hasMoreItems) {
                String startIndex = request.getRow().get("rows@next");
                apiRequest = RequestBuilder.buildConnection(settings, customFieldsEntity + "?start=" + startIndex + "&limit=" + pageSize);
                fetcher = new PageReader(
                    apiRequest, RequestBuilder.buildRequest(request, this, relativeXPath, paginationMapping())
                );
                try {
                    fetcher.setStatusHandler(new StatusHandler(false, false));
                    fetcher.run();
                } catch (QueryException ex) {
                    ex.setRecoverable(false);
                    throw ex;
                }
            }
        }

        ColumnLoader.saveColumns(this.columns, request);
    }

    private void addColumn(String tableName, String name, String type, String label,
        String description, boolean required, String defaultValue, String key, java.util.Hashtable options,
        boolean isStandardColumn, boolean editFlag)
        throws QueryException {

        // Column unique name
        String addName = name;
        // Suffixes start at 1: if "Amount" and "Amount_1" are both taken, the new column becomes
        // "Amount_2". Uniqueness is checked on the raw name, before any simple-name conversion.
        int count = 0;
        while (usedColumnNames.contains(addName)) {
            count++;
            addName = name + "_" + count;
        }
        name = addName;
        usedColumnNames.add(name);

        // Column Builder
        Column.Builder builder = new Column.Builder();
        builder.setConnectionName(this.connectionName);
        builder.setSchemaName(this.schemaName);
        builder.setTableName(tableName);
        builder.setName((useSimpleNames) ? SettingsUtil.toSimpleName(name) : name);
        builder.setType(type);
        builder.setLabel(label);
        builder.setVisible(true);
        builder.setDescription(description);
        builder.setPersisted(required);
        builder.setRemoteKey(key);
        if (null != options) {
            builder.setOptions(options);
        }
        builder.setProperty("IsStandardColumn", (isStandardColumn) ? "true" : "false");

        // WRITABLE
        if (SettingsUtil.equalsIgnoreCase(this.tableInfo.getType(), "VIEW")) {
            builder.setProperty("IsReadOnly", "true");
        }
        // processRow always passes required as false, so every custom column is marked
        // other:mirror and not persisted.
        if (!required) {
            builder.setProperty("other:mirror", "true");
        }
        boolean insertOrUpdate = (editFlag && SettingsUtil.equalsIgnoreCase(this.tableInfo.getType(), "TABLE"));
        builder.setProperty("IsRequired", "false");
        builder.setProperty("IsInsertable", ((insertOrUpdate) ? "true" : "false"));
        builder.setProperty("IsUpdateable", ((insertOrUpdate) ? "true" : "false"));
        builder.setDefaultValue(defaultValue);

        columns.add(builder.build());
    }

    @Override
    public void processRow(FetchJobInput subrequest) throws QueryException {
        // Add column
        ResultRow row = subrequest.getRow();

        // check for more items
        if (SettingsUtil.toBoolean(row.get("hasmoreitems"), false)) {
            // Copies the next page's start index to "rows@next", where importTable reads it for
            // the following request.
            row.set("rows@next", row.get("next_start"));
            hasMoreItems = true;
        } else {
            hasMoreItems = false;
        }

        // Only rows with an order number and a 40-character key become columns
        if ( SettingsUtil.isBlank(row.get("order_nr"))
            || SettingsUtil.isBlank(row.get("key"))
            || row.get("key").length() != 40 ) {
            return;
        }

        // Column details
        boolean isDateRange = false;
        // The type defaults to string; only the date and time field types change it, and the other
        // branches only adjust the key.
        String type = "string";
        String fieldType = row.get("field_type");
        String key = row.get("key");
        boolean editFlag = SettingsUtil.toBoolean(row.get("edit_flag"), false);

        // People, org and user keys gain "_name" only under the Pipedrive schema. Daterange,
        // timerange, time, address and monetary keys gain "_value" only under PipedriveV2. For
        // example, a monetary field with key K becomes K_value there.
        if (SettingsUtil.equalsIgnoreCase(fieldType, "people")
            || SettingsUtil.equalsIgnoreCase(fieldType, "org")
            || SettingsUtil.equalsIgnoreCase(fieldType, "user")
            ) {

            // with the Pipedrive schema these are keyed by name
            if (SettingsUtil.equalsIgnoreCase(schemaName, "Pipedrive")) {
                key = key + "_name";
            }

        } else if (SettingsUtil.equalsIgnoreCase(fieldType, "daterange")
            || SettingsUtil.equalsIgnoreCase(fieldType, "timerange")
            ) {

            isDateRange = true;
            if (SettingsUtil.equalsIgnoreCase(schemaName, "PipedriveV2")) {
                key = key + "_value";
            }

        } else if (SettingsUtil.equalsIgnoreCase(fieldType, "date")) {

            type = "date";

        } else if (SettingsUtil.equalsIgnoreCase(fieldType, "time")) {

            type = "time";
            if (SettingsUtil.equalsIgnoreCase(schemaName, "PipedriveV2")) {
                key = key + "_value";
            }

        } else if (SettingsUtil.equalsIgnoreCase(schemaName, "PipedriveV2")
            && ( SettingsUtil.equalsIgnoreCase(fieldType, "address")
            || SettingsUtil.equalsIgnoreCase(fieldType, "monetary") )
            ) {

            key = key + "_value";
        }

        // filter options and add to column options
        java.util.Hashtable options = null;
        // Reads options_0_id, options_1_id and so on until the first blank id. The table is
        // created only if at least one option exists, so options stays null for fields without
        // any. For example, ids 5 and 7 labelled Red and Blue give options_5 mapped to Red and
        // options_7 mapped to Blue.
        for (int x = 0; true; x++) {
            if (SettingsUtil.isBlank(row.get("options_" + x + "_id"))) {
                break;
            }
            if (x == 0) {
                options = new java.util.Hashtable();
            }
            options.put("options_" + row.get("options_" + x + "_id"), row.get("options_" + x + "_label"));
        }

        // Range fields always get a non-null options table that carries the rangefield marker.
        if (isDateRange) {
            if (options == null) {
                options = new java.util.Hashtable();
            }
            // mark the column as a range field
            options.put("rangefield", "true");
        }

        // The field name serves as both the column name and its label. The description and default
        // value are empty, and the column is flagged as not standard.
        addColumn(
            this.tableName, row.get("name"), type,
            row.get("name"), "", false, "", key,
            options, false, editFlag
        );
    }


    /**
     * Maps the JSON pagination paths to the row keys hasmoreitems and next_start, which processRow
     * reads.
     */
    private java.util.Hashtable paginationMapping() {
        java.util.Hashtable mapping = new java.util.Hashtable();
        mapping.put("json/additional_data/pagination/more_items_in_collection", "hasmoreitems");
        mapping.put("json/additional_data/pagination/next_start", "next_start");
        return mapping;
    }

}
