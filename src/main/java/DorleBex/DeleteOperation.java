/*
 * Runs a SQL DELETE as one or more write requests and collects per-row outcomes from the replies.
 * execute passes this object to RequestBuilder.addWriteRequest as the handler, and processRow
 * reads reply rows using fields that execute set up. When the WHERE clause holds a subquery, the
 * subquery's ids are deleted either with one request per row or in bulk ?ids= batches, and the
 * outcomes are written out at the end. Without a subquery, a single request is sent and processRow
 * reports the affected rows directly.
 */
package DorleBex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

public class DeleteOperation implements StatementHandler, RowHandler {
    private Vector<DataRecord> results = new Vector<>();
    private QueryExecutor executor;
    private boolean hasSubquery;
    /**
     * True unless the table's other:bulkdelete option is true.
     */
    private boolean deleteRowByRow;
    /**
     * Id of the row being deleted in row-by-row mode; processRow stamps it on that row's outcome
     * record.
     */
    private String currentId = "";
    private Hashtable<String, DataRecord> notFoundResults = new Hashtable<>();
    /**
     * Ids in request order; this sets the order in which outcomes are merged into results.
     */
    private List<String> requestedIds = new ArrayList();
    /**
     * Per-id outcome records that processRow builds from bulk replies.
     */
    private Hashtable responseResults = new Hashtable();

    @Override
    public void execute(ConnectionSettings context, SqlStatement statement, ExecutionContext execution) throws QueryException {
        FetchJobInput response = execution.getResponse();
        String tableName = statement.getTable().getText();
        TableMeta options = ConfigParser.loadTable(context, tableName, true);
        QueryContext schema = ConfigParser.loadQuery(response, tableName);
        PipedriveSelectQuery deleteQuery = RequestBuilder.newQuery(statement, schema, options);
        // Only a subquery in the WHERE clause leads to the id-driven paths below; any other
        // statement takes the single-request path after this block.
        this.hasSubquery = statement.getWhere() != null && statement.getWhere().getSubquery() != null;
        if (this.hasSubquery) {
            String bulkDelete = options.getProperty("other:bulkdelete");
            this.deleteRowByRow = !StringUtil.toBoolean(bulkDelete, false);
            this.executor = context.getQueryExecutor();
            QueryResult cursor = null;
            try {
                cursor = this.executor.executeQuery(SqlNode.parse(statement.getWhere().getSubquery().getText()).toSql());
            } catch (Exception e) {
                throw ErrorFactory.wrap(e);
            }
            if (this.deleteRowByRow) {
                ColumnMapping mapping = new ColumnMapping(cursor, statement, schema, context);
                String[] columnNames = mapping.columnNames;
                FieldMeta[] columns = mapping.columns;
                while (cursor.next()) {
                    try {
                        // The first mapped column supplies the id reported for this row, even when
                        // the request fails.
                        this.currentId = cursor.getString(cursor.findColumn(columnNames[0]));
                        for (int i = 0; i < mapping.columnNames.length; i++) {
                            String columnName = columns[i].getName();
                            if (!StringUtil.equalsIgnoreCase(columnName, "IsDeleted") && !StringUtil.equalsIgnoreCase(columnName, "ActiveFlag")) {
                                FilterParam value = new FilterParam();
                                value.setName(columns[i].getName());
                                value.setField(columns[i]);
                                value.setValue(cursor.getString(cursor.findColumn(columnNames[i])));
                                // Keys are lower-cased, so each row overwrites the previous row's
                                // value for the same column before the path is rebuilt.
                                deleteQuery.getFieldValues().put(columns[i].getName().toLowerCase(), value);
                            }
                        }
                        deleteQuery.buildRequestPath();
                        RequestBuilder.addWriteRequest(response, "", this, context, deleteQuery.getRequestPath(), options, "Delete");
                    } catch (QueryException e) {
                        // A failed request is recorded only when an id was read; rows with an
                        // empty id leave no outcome.
                        if (!StringUtil.isEmpty(this.currentId)) {
                            DataRecord result = RecordFactory.create();
                            result.set("id", this.currentId);
                            result.set("Success", "false");
                            result.set("ErrorMessage", StringUtil.messageOf(e));
                            this.results.add(result);
                        }
                    }
                }
            } else {
                // Capitalises the first letter for the resource path, so a table named deals
                // becomes Deals.
                String resource = StringUtil.toUpper(tableName.substring(0, 1)) + tableName.substring(1);
                int batchSize = StringUtil.toInt(context.getProperty("BatchSize"), Integer.MAX_VALUE);
                // A BatchSize of zero or less is treated like the Integer.MAX_VALUE default, so
                // all ids go into one batch.
                if (batchSize <= 0) {
                    batchSize = Integer.MAX_VALUE;
                }
                if (StringUtil.toBoolean(options.getProperty("other:supportsbatchsize"), false)) {
                    for (String query : collectIdBatches(context, statement, schema, cursor, batchSize, options)) {
                        try {
                            RequestBuilder.addWriteRequest(response, RequestBuilder.buildBody(deleteQuery.getColumns(), context, statement.getParameters()), this, context, resource + query, options, "Delete");
                        } catch (QueryException e) {
                            DataRecord result = RecordFactory.create();
                            result.set("Success", "false");
                            result.set("ErrorMessage", StringUtil.messageOf(e));
                            this.results.add(result);
                        }
                    }
                } else {
                    String query = buildIdQuery(context, statement, schema, cursor);
                    if (!StringUtil.isEmpty(query)) {
                        RequestBuilder.addWriteRequest(response, RequestBuilder.buildBody(deleteQuery.getColumns(), context, statement.getParameters()), this, context, resource + query, options, "Delete");
                    }
                }
            }
            // Outcomes are merged in request order, and a reply record for an id wins over a
            // not-found record. Row-by-row mode adds nothing to requestedIds, so there results
            // already hold every outcome.
            for (int i = 0; i < this.requestedIds.size(); i++) {
                String id = this.requestedIds.get(i);
                if (this.responseResults.containsKey(id)) {
                    this.results.add((DataRecord) this.responseResults.get(id));
                } else if (this.notFoundResults.containsKey(id)) {
                    this.results.add(this.notFoundResults.get(id));
                }
            }
            this.notFoundResults.clear();
            ConnectorUtil.writeResults(null, this.executor, this.results);
            return;
        }
        deleteQuery.buildFromWhere();
        // For a logical WHERE, if a pre-check SELECT with the same condition finds no rows, the
        // delete reports 0 affected rows and sends nothing.
        if (statement.getWhere() instanceof LogicalExpression
                && QueryRunner.select("SELECT * FROM [" + tableName + "] WHERE " + statement.getWhere().toSql(), context).length == 0) {
            response.setValue("@affectedrows", "0");
            return;
        }
        RequestBuilder.checkRequired(schema, deleteQuery.getColumns(), deleteQuery.getFieldValues(), "Delete");
        RequestBuilder.addWriteRequest(response, null, this, context, deleteQuery.getRequestPath(), options, "Delete");
    }

    @Override
    public void processRow(FetchJobInput response) throws QueryException {
        DataRecord reply = response.getRow();
        if (this.hasSubquery) {
            // A reply counts as success if it carries an Id or id, or a success field equal to
            // true ignoring case.
            boolean success = !StringUtil.isEmpty(reply.get("Id")) || !StringUtil.isEmpty(reply.get("id")) || (!StringUtil.isEmpty(reply.get("success")) && StringUtil.equalsIgnoreCase(reply.get("success"), "true"));
            if (!this.deleteRowByRow) {
                // One bulk reply covers a whole ?ids= request: its id field is split on commas and
                // each id gets the same outcome, so id 4,5 yields records for 4 and 5.
                String[] ids = StringUtil.split(reply.get("id"), ",");
                for (int i = 0; i < ids.length; i++) {
                    DataRecord result = response.newRecord();
                    result.setDeferred(true);
                    result.set("id", ids[i]);
                    result.set("Success", "" + success);
                    if (success) {
                        result.set("AffectedRows", "1");
                    } else {
                        result.set("ErrorMessage", "Failed to delete");
                    }
                    this.responseResults.put(ids[i], result);
                }
                return;
            }
            DataRecord result = RecordFactory.create();
            result.set("id", this.currentId);
            if (success) {
                result.set("Success", "true");
            } else {
                result.set("Success", "false");
                result.set("ErrorMessage", reply.get("error_info"));
                result.set("ErrorStatusCode", reply.get("errorCode"));
                // Cleared after a failure reply; the next row sets it again before its request.
                this.currentId = "";
            }
            this.results.add(result);
            return;
        }
        // Without a subquery, affected rows becomes 1 on a success reply, and the row is emitted
        // either way.
        if (!StringUtil.isEmpty(reply.get("Id")) || StringUtil.equalsIgnoreCase(reply.get("success"), "true")) {
            response.setValue("@affectedrows", "1");
        }
        response.emitRow();
    }

    /**
     * Builds one ?ids= query from every mapped column of every row, skipping IsDeleted and
     * ActiveFlag, and records the non-empty values in requestedIds. Rows 12 and 15 give
     * ?ids=12,15, and no rows give an empty string.
     */
    private String buildIdQuery(ConnectionSettings context, SqlStatement statement, QueryContext schema, QueryResult cursor) throws QueryException {
        ColumnMapping mapping = new ColumnMapping(cursor, statement, schema, context);
        String ids = "";
        String prefix = "?ids=";
        FieldMeta[] columns = mapping.columns;
        while (cursor.next()) {
            for (int i = 0; i < mapping.columnNames.length; i++) {
                String columnName = columns[i].getName();
                if (!StringUtil.equalsIgnoreCase(columnName, "IsDeleted") && !StringUtil.equalsIgnoreCase(columnName, "ActiveFlag")) {
                    String id = cursor.getString(cursor.findColumn(mapping.columnNames[i]));
                    if (!StringUtil.isEmpty(id)) {
                        this.requestedIds.add(id);
                    }
                    ids = ids + id + ",";
                }
            }
        }
        return ids.isEmpty() ? "" : prefix + ids.substring(0, ids.length() - 1);
    }

    /**
     * Splits the subquery's ids into ?ids= queries of at most batchSize ids, skipping empty ids
     * and ids already in the current batch. With batchSize 2 and ids 7, 7, 8, 9 it returns
     * ?ids=7,8 and ?ids=9.
     */
    private List<String> collectIdBatches(ConnectionSettings context, SqlStatement statement, QueryContext schema, QueryResult cursor, int batchSize, TableMeta options) throws QueryException {
        boolean checkExisting = StringUtil.toBoolean(options.getProperty("other:selectwithbulkdelete"), false);
        ColumnMapping mapping = new ColumnMapping(cursor, statement, schema, context);
        List batch = new ArrayList();
        ArrayList queries = new ArrayList();
        DataRecord[] existingRows = null;
        int batchCount = 0;
        this.requestedIds.clear();
        this.notFoundResults.clear();
        int rowCount = cursor.getRowCount();
        // With more than five rows the whole table is read once, which avoids running one query
        // per id.
        if (checkExisting && rowCount > 5) {
            existingRows = QueryRunner.select("SELECT * FROM [" + statement.getTable().getText() + "]", context);
        }
        while (cursor.next()) {
            String id = cursor.getString(cursor.findColumn(mapping.columnNames[0]));
            if (!StringUtil.isEmpty(id) && !batch.contains(id)) {
                batch.add(id);
                this.requestedIds.add(id);
                batchCount++;
                if (batchCount >= batchSize) {
                    // With other:selectwithbulkdelete set, ids missing from the table are dropped
                    // and recorded as not found; a batch left empty sends no query.
                    String batchIds = checkExisting ? filterExistingIds(context, statement.getTable().getText(), batch, existingRows) : joinIds(batch);
                    if (!StringUtil.isEmpty(batchIds)) {
                        queries.add("?ids=" + batchIds);
                    }
                    batch.clear();
                    batchCount = 0;
                }
            }
        }
        if (batch.size() > 0) {
            String remainingIds = checkExisting ? filterExistingIds(context, statement.getTable().getText(), batch, existingRows) : joinIds(batch);
            if (!StringUtil.isEmpty(remainingIds)) {
                queries.add("?ids=" + remainingIds);
            }
        }
        return queries;
    }

    /**
     * Whole integers, optionally negative, pass through unquoted; anything else is quoted with
     * inner quotes doubled, so O'Brien becomes 'O''Brien'.
     */
    static String toSqlLiteral(String value) {
        if (value.matches("-?\\d+")) {
            return value;
        }
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Trims each id and skips null or blank ones, so " 4", "" and "5 " give 4,5.
     */
    private String joinIds(List<String> list) {
        if (list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : list) {
            if (id != null) {
                String trim = id.trim();
                if (trim.length() != 0) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(trim);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Up to five ids are each checked with their own SELECT by id, and larger lists are matched
     * against the Id values of existingRows. Ids that are not found get a failure record through
     * addNotFound. With more than five ids and existingRows null, nothing is kept and the result
     * is empty.
     */
    public String filterExistingIds(ConnectionSettings context, String tableName, List<String> list, DataRecord[] existingRows) throws QueryException {
        StringBuilder sb = new StringBuilder();
        if (list.size() <= 5) {
            for (String id : list) {
                if (QueryRunner.select("SELECT * FROM [" + tableName + "] WHERE id= " + toSqlLiteral(id), context).length > 0) {
                    sb.append(id).append(",");
                } else {
                    addNotFound(id);
                }
            }
        } else if (existingRows != null) {
            ArrayList existingIds = new ArrayList();
            for (DataRecord row : existingRows) {
                existingIds.add(row.get("Id"));
            }
            for (String id : list) {
                if (existingIds.contains(id)) {
                    sb.append(id).append(",");
                } else {
                    addNotFound(id);
                }
            }
        }
        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return sb.toString();
    }

    private void addNotFound(String id) {
        DataRecord result = RecordFactory.create();
        result.set("id", id);
        result.set("Success", "false");
        result.set("AffectedRows", "0");
        result.set("ErrorMessage", "Id not found.");
        // Keyed by id; execute uses this record only when no reply record exists for that id.
        this.notFoundResults.put(id, result);
    }
}
