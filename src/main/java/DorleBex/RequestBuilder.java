/*
 * Builds the HTTP connections, JSON response parsers and JSON request bodies used to read and
 * write Pipedrive API data. buildConnection derives the v1 or v2 API base URL from the company
 * domain, prefixes the relative path and applies api-token or OAuth authentication. buildRequest
 * sets how responses are split into rows. addWriteRequest combines the two, picks the HTTP method
 * for the table and command, and runs the request. buildJsonBody turns column values into a
 * request body, expands #Temp values from temporary tables, and rejects writes to read-only
 * columns.
 */
package DorleBex;

import java.sql.Types;
import java.util.Hashtable;

public class RequestBuilder
{
    /**
     * Binds the query to the command, the context and the table's schema, and carries over the
     * command's parameters.
     */
    public static PipedriveSelectQuery newQuery(SqlCommand cmd, QueryContext source, TableMeta meta)
    {
        PipedriveSelectQuery query = new PipedriveSelectQuery(cmd, source, meta.getSchema());
        query.setTableMeta(meta);
        query.setParameters(cmd.getParameters());
        return query;
    }

    public static HttpConnection buildConnection(ConnectionSettings connection, String partUrl)
            throws QueryException
    {
        return buildConnection(connection, partUrl, null, 0);
    }

    public static HttpConnection buildConnection(ConnectionSettings connection, String partUrl, TableMeta meta)
            throws QueryException
    {
        return buildConnection(connection, partUrl, meta, 0);
    }

    /**
     * requestType 1 turns retries off. requestType 2 keeps partUrl as given, without the API base
     * prefix, and sends no bearer header.
     */
    public static HttpConnection buildConnection(ConnectionSettings connection, String partUrl, TableMeta meta, int requestType)
            throws QueryException
    {
        HttpConnection result = ConfigParser.createConnection(connection);
        if (requestType == 1)
        {
            result.setRetryCount(0);
        }

        String companyDomain = connection.getProperty("companydomain");
        String apiToken = connection.getProperty("apitoken");
        String oauthToken = connection.getProperty("OAuthAccessToken");
        String authScheme = connection.getProperty("AuthScheme");
        int version = 0;
        if (meta != null)
        {
            // The v2 API (version 1) is chosen only for the PipedriveV2 schema or the
            // DealsProducts table, compared case-insensitively; without meta it is always v1.
            version = SettingsUtil.equalsIgnoreCase(meta.getSchema(), "PipedriveV2") || SettingsUtil.equalsIgnoreCase(meta.getName(), "DealsProducts") ? 1 : 0;
        }
        String path = "";
        try
        {
            // without a protocol the domain is only the company's subdomain
            if (SettingsUtil.isNullOrEmpty(SettingsUtil.getProtocol(companyDomain)))
            {
                if (SettingsUtil.contains(companyDomain, "pipedrive.com", true))
                {
                    throw ErrorBuilder.error(0, "Invalid company domain", new Object[0]);
                }
                path = SettingsUtil.combineUrl("https://" + companyDomain + ".pipedrive.com", version != 0 ? "/api/v2/" : "/api/v1/");
            }
            else
            {
                companyDomain = SettingsUtil.contains(companyDomain, "pipedrive.com", true) ? companyDomain : companyDomain + ".pipedrive.com";
                path = SettingsUtil.combineUrl(companyDomain, version != 0 ? "/api/v2/" : "/api/v1/");
            }
        }
        catch (Exception ex)
        {
            // Every failure here, including the invalid-domain error, is rethrown through
            // ErrorFactory.wrap.
            throw ErrorFactory.wrap(ex);
        }

        if (requestType != 2)
        {
            partUrl = path + partUrl;
        }

        // Basic scheme sends the token as a query parameter, joined with & when the URL already
        // has a ?, as in deals?start=0&api_token=…. A scheme that is neither basic nor oauth sets
        // no authentication.
        if (SettingsUtil.equalsIgnoreCase(authScheme, "basic"))
        {
            if (SettingsUtil.isNullOrEmpty(apiToken))
            {
                throw ErrorBuilder.error(327683, "Api Token is required connection property", new Object[0]);
            }

            result.setAuthScheme("none");
            partUrl = partUrl + (SettingsUtil.contains(partUrl, "?", true) ? "&" : "?") + "api_token=" + apiToken;
        }
        else if (SettingsUtil.equalsIgnoreCase(authScheme, "oauth"))
        {
            if (SettingsUtil.isNullOrEmpty(oauthToken))
            {
                throw ErrorBuilder.categorizedError(ErrorCategory.OAUTH, 196611, "You must provide the OAuth access token. Refer to the help documentation to obtain the access token.", new Object[0]);
            }

            result.setAuthScheme("OAuth");

            if (requestType != 2)
            {
                result.setAuthorization("Bearer " + oauthToken);
            }
        }

        result.setUrl(partUrl);
        result.setContentType("application/json");
        result.setErrorPaths(errorPaths());
        result.getMaskedParameters().add("api_token");

        return result;
    }

    public static JsonResponseParser buildRequest(FetchJobInput input, RowHandler helper, String path, Hashtable options)
            throws QueryException
    {
        return buildRequest(input, helper, path, options, null);
    }

    /**
     * Rows are read at level 1, with '_' as the separator and no flattening.
     */
    public static JsonResponseParser buildRequest(FetchJobInput input, RowHandler helper, String path, Hashtable options, TableMeta meta)
            throws QueryException
    {
        JsonResponseParser result = new JsonResponseParser(input);
        result.setHelper(helper);
        result.setSeparator('_');
        result.setLevel(1);
        result.setFlatten(false);

        // For child tables, options must not be null because a success entry is put into it. The
        // filter path is the last semicolon-separated path.
        if (meta != null && SettingsUtil.toBoolean(meta.getProperty("other:isChildTable"), false))
        {
            result.setMode("RELATIONAL");
            result.setRelational(true);
            String[] tokens = SettingsUtil.split(path, ";");
            String filterObjectPathInSection = tokens.length > 0 ? tokens[tokens.length - 1] : "/json/data";
            result.setFilterObjectPath(filterObjectPathInSection);
            options.put("/json/success", "success");
        }

        if (options != null && options.size() > 0)
        {
            result.setOptions(options);
        }

        // Every semicolon-separated entry in path becomes one response path.
        result.setPaths(SettingsUtil.toList(SettingsUtil.split(path, ";")));
        return result;
    }

    /**
     * Check if all Required (Insert || Update)Required columns of table is present
     *
     * @param resultSet Column set whose columns are checked
     * @param columns   Columns to check from
     * @param columnsFilters Filter values to check from
     * @param commandType Operation type, insert or update
     * @throws QueryException If any of required columns is missing
     */
    public static void checkRequired(QueryContext resultSet, Hashtable columns, Hashtable columnsFilters, String commandType)
            throws QueryException
    {
        FieldMeta[] headerInfo = resultSet.getColumns();

        StringBuilder missingColumns = new StringBuilder();
        for (FieldMeta info : headerInfo)
        {
            // For Insert the flag is other:insertrequired. A column passes if its lower-cased name
            // is in columns, or its filter name (or lower-cased name when there is none) is in
            // columnsFilters.
            boolean required = SettingsUtil.toBoolean(info.getProperty("other:" + commandType.toLowerCase() + "required"), false);

            String columnName = info.getName().toLowerCase();

            String filterName = info.getProperty("other:filtername");

            if (required && !columns.containsKey(columnName) && !columnsFilters.containsKey((SettingsUtil.isNullOrEmpty(filterName) ? columnName : filterName)))
            {
                missingColumns.append(info.getName());
                missingColumns.append(", ");
            }
        }

        if (missingColumns.length() > 0)
        {
            // Drops the trailing ", " so the message lists names like "Name, Email".
            missingColumns.setLength(missingColumns.length() - 2);
            throw ErrorBuilder.error(393218, "Following Columns: [{0}] are required for {1}.", new Object[]{missingColumns.toString(), commandType});
        }
    }

    protected static void addWriteRequest(FetchJobInput conn, String requestName, RowHandler helper, ConnectionSettings properties,
                                          String path, TableMeta meta, String commandType) throws QueryException
    {
        HttpConnection connection = buildConnection(properties, path, meta);
        connection.setErrorPaths(errorPaths());
        PageReader request = null;
        // && binds tighter than ||. Deletes on Notes, NoteComments, CallLogs or Goals, and updates
        // on Goals, read the response from /json/. Everything else uses the table's
        // other:relativexpath.
        if ((SettingsUtil.equalsIgnoreCase(meta.getName(), "Notes") || SettingsUtil.equalsIgnoreCase(meta.getName(), "NoteComments") || SettingsUtil.equalsIgnoreCase(meta.getName(), "CallLogs") || SettingsUtil.equalsIgnoreCase(meta.getName(), "Goals")) && SettingsUtil.equalsIgnoreCase(commandType, "Delete") || SettingsUtil.equalsIgnoreCase(meta.getName(), "Goals") && SettingsUtil.equalsIgnoreCase(commandType, "Update"))
        {
            request = new PageReader(connection, buildRequest(conn, helper, "/json/", null));
        }
        else
        {
            request = new PageReader(connection, buildRequest(conn, helper, meta.getProperty("other:relativexpath"), null));
        }
        // The handler's first flag is true only for deletes whose path contains ?ids=.
        request.setStatusHandler(new StatusHandler(SettingsUtil.equalsIgnoreCase(commandType, "delete") && SettingsUtil.contains(path, "?ids=", true), false));
        request.setName(requestName);

        // Checked in order: PipedriveV2 updates use PATCH, updates on leads or LeadLabels use
        // PATCH, other updates use PUT, deletes use DELETE, and anything else keeps the default
        // method.
        if (SettingsUtil.equalsIgnoreCase(meta.getSchema(), "PipedriveV2") && SettingsUtil.equalsIgnoreCase(commandType, "update"))
        {
            request.setMethod("PATCH");
        }
        else if (SettingsUtil.equalsIgnoreCase(commandType, "update") && (SettingsUtil.equalsIgnoreCase(meta.getName(), "leads") || SettingsUtil.equalsIgnoreCase(meta.getName(), "LeadLabels")))
        {
            request.setMethod("PATCH");
        }
        else if (SettingsUtil.equalsIgnoreCase(commandType, "update"))
        {
            request.setMethod("PUT");
        }
        else if (SettingsUtil.equalsIgnoreCase(commandType, "delete"))
        {
            request.setMethod("DELETE");
        }
        else
        {
            request.useDefaultMethod();
        }
        request.run();
    }

    /**
     * Ignores parameters and always builds the body as for a delete.
     */
    public static String buildBody(Hashtable columns, ConnectionSettings connection, Hashtable parameters)
            throws QueryException
    {
        return buildJsonBody(columns, connection, SqlCommandType.DELETE);
    }

    public static String buildJsonBody(Hashtable columns, ConnectionSettings connection, SqlCommandType commandType)
            throws QueryException
    {
        JsonBuilder builder = new JsonBuilder();

        // Null values are left out of the JSON body.
        builder.setOmitNulls(true);
        StringBuilder readOnlyColumns = new StringBuilder();

        String[] colNames = SettingsUtil.getKeys(columns);

        for (String columnName : colNames)
        {
            FilterParam f = (FilterParam) columns.get(columnName);

            FieldMeta info = f.getField();

            String val = f.getValue();
            String filterName = info.getProperty("other:filtername");
            // The JSON key is the filter name, unless that is empty or contains a dot; then
            // other:internalname is used.
            String path = ((SettingsUtil.isNullOrEmpty(filterName) || SettingsUtil.contains(filterName, ".", true)) ? info.getProperty("other:internalname") : filterName);
            if (!info.isReadOnly())
            {
                // Columns marked other:isurlparam are not written to the body.
                if (!SettingsUtil.toBoolean(info.getProperty("other:isurlparam"), false))
                {
                    // A value starting with #Temp (case-insensitive) names a temporary table,
                    // whose rows are embedded as a JSON value.
                    if (SettingsUtil.startsWith(val, "#Temp", true))
                    {
                        JsonBuilder tempBuilder = new JsonBuilder();
                        String temp = buildTempJson(val, f.getColumnList(), tempBuilder, connection);

                        builder.put("/json/" + path, temp, JsonType.JSON);
                    }
                    else
                    {
                        // A column's own path replaces the default /json/ prefix.
                        String pathPart = SettingsUtil.isNullOrEmpty(f.getPath()) ? "/json/" : f.getPath();
                        if (!SettingsUtil.isNullOrEmpty(f.getField().getProperty("other:aggregate")))
                        {
                            builder.put(pathPart + path, f.getValue(), JsonType.AGGREGATE);
                        }
                        else if (writeOpType(f.getField()) == Types.BOOLEAN)
                        {
                            builder.put(pathPart + path, f.getValue(), ConfigParser.toJsonType(writeOpType(f.getField()), JsonType.STRING));
                        }
                        else
                        {
                            builder.put(pathPart + path, f.getValue(), ConfigParser.toJsonType(writeOpType(f.getField()), JsonType.STRING));
                        }
                    }
                }
            }
            else if (commandType != SqlCommandType.INSERT || !SettingsUtil.toBoolean(info.getProperty("other:insertrequired"), false))
            {
                // is read only 
                if (readOnlyColumns.length() > 0)
                {
                    readOnlyColumns.append(", ");
                }

                readOnlyColumns.append(info.getName());
            }
        }

        if (!SettingsUtil.isNullOrEmpty(readOnlyColumns.toString()))
        {
            throw ErrorBuilder.error(393220, "Column [{0}] could not be {1}ed. This column is read-only.", new Object[]{readOnlyColumns.toString(), ConfigParser.getOperationName(commandType).toLowerCase()});
        }

        return builder.toString();
    }

    private static int writeOpType(FieldMeta meta)
    {
        // A type name in other:writeOpType overrides the field's own type for JSON typing.
        String t = meta.getProperty("other:writeOpType");
        return SettingsUtil.isNullOrEmpty(t)
                ? meta.getType() : DataTypes.fromName(t);
    }

    /**
     * The token with #temp removed names the table whose columns and metadata are loaded. Row i is
     * written under /json[i]/.
     */
    protected static String buildTempJson(String token, String columns, JsonBuilder builder, ConnectionSettings connection)
            throws QueryException
    {
        try
        {
            QueryContext set = ConfigParser.loadColumns(connection, SettingsUtil.replace(token, "#Temp".toLowerCase(), ""));
            TempRow[] rows = fetchTempRows(token, columns, connection);
            TableMeta tInfo = ConfigParser.loadTable(connection, SettingsUtil.replace(token, "#Temp".toLowerCase(), ""), true);
            int i = 0;
            for (i = 0; i < rows.length; ++i)
            {
                TempRow row = rows[i];
                String[] columnList = row.getColumnNames();
                for (String columnName : columnList)
                {
                    FieldMeta columnInfo = set.getColumn(columnName);
                    if (SettingsUtil.equalsIgnoreCase(tInfo.getType(), "table"))
                    {
                        // Only for objects of type table are read-only, non-insertable columns
                        // rejected.
                        if (columnInfo.isReadOnly() && !columnInfo.isInsertable())
                        {
                            throw ErrorBuilder.error(393220, "Column [{0}] could not be updated. This column is read-only.", new Object[]{set.getDisplayName(columnName)});
                        }
                    }
                    String internalName = SettingsUtil.valueOr(set.getColumnProperty(columnName, "other:internalname"), columnName);
                    // Keeps the text after the first '/'. For example, data/name becomes name, and
                    // a name without '/' is kept whole because indexOf returns -1.
                    String jsonPath = internalName.substring(internalName.indexOf('/') + 1);
                    builder.put("/json[" + i + "]/" + jsonPath, row.getValue(columnName), ConfigParser.toJsonType(set.getDataType(columnName), JsonType.STRING));
                }

                for (FieldMeta info : set.getColumns())
                {
                    // Each row must have a non-empty value for every column marked required.
                    if (SettingsUtil.toBoolean(info.getProperty("required"), false))
                    {
                        String val = row.getValue(info.getName());
                        if (SettingsUtil.isNullOrEmpty(val)) throw ErrorBuilder.error(393218, "Column {0} is required.", new Object[]{info.getName()});
                    }
                }
            }

            String result = builder.toString();
            // An empty builder yields an empty JSON array rather than an empty string.
            if (result.length() == 0) result = "[]";
            return result;
        }
        catch (Exception ex)
        {
            throw ErrorFactory.wrap(ex);
        }
    }

    private static TempRow[] fetchTempRows(String tempToken, String columns, ConnectionSettings connection)
            throws Exception
    {
        TempRow[] result = null;

        try
        {
            result = TempTables.readRows(connection.getTempStore(), tempToken, columns, "", false, true);
        }
        finally
        {
            // The temporary table is dropped even when reading fails, so its rows can be read only
            // once.
            TempTables.drop(connection.getTempStore(), tempToken);
        }

        return result;
    }

    /**
     * Returns a new table on each call. Error messages are taken from /json/error,
     * /json/error_info or the message of data items 1 to 3, and codes from /json/error_code.
     */
    public static Hashtable<String, String[]> errorPaths()
    {
        Hashtable<String, String[]> responseTypes = new Hashtable<String, String[]>();
        responseTypes.put("errormessagepath", new String[]{"/json/error", "/json/error_info", "/json/data/[1]/message", "/json/data/[2]/message", "/json/data/[3]/message"});
        responseTypes.put("errorcodepath", new String[]{"/json/error_code"});
        return responseTypes;
    }
}
