package DorleBex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

/**
 * Runs SQL against the API: parses and rewrites the statement, plans what the server takes, reads the pages and does
 * the rest (filters, order, limit, projection, functions) locally.
 */
public abstract class BaseDriver implements QueryExecutor {
    protected ConnectionSettings configuration = new ConnectionSettings(this);
    protected QueryException columnError;
    private QueryResult result;
    private Session session = new Session(new LogWriter());

    public ConnectionSettings getProperties() {
        return configuration;
    }

    public QueryResult executeQuery(String sql) throws Exception {
        return execute(new QueryRequest(this, sql));
    }

    public QueryResult getResult() {
        return result;
    }

    protected abstract BaseQuery createExecutor(QueryContext connection, SqlStatement query);

    protected void afterQuery(SqlQuery statement) {
    }

    protected boolean supportsPaging(FilterNode limit) {
        return false;
    }

    protected Object getColumnFilterSupport(FilterParams params, TableReference tableRef, String columnName) throws QueryException {
        return new ColumnFilterSupport(ColumnFilterSupport.Level.None, 0);
    }

    /**
     * The previous result is saved and restored in finally because readChildren calls executeQuery
     * recursively. onClose runs even when parsing fails before onStart.
     */
    public QueryResult execute(QueryRequest request) throws Exception {
        QueryResult outer = result;
        Vector<String> columns = new Vector<String>();
        QueryResult output = new QueryResult(columns);
        result = output;
        try {
            SqlStatement st = SqlNode.parse(request.getSql());
            // The rewriting passes collect errors instead of throwing. Only the first one is
            // thrown, after all passes have run.
            List<Exception> errors = new ArrayList<Exception>();
            new QueryRewriter(null, errors).rewrite(st, new SchemaInfo(null, configuration.getSchema()),
                    st instanceof SqlSelect ? SelectStack.of((SqlSelect) st) : null);
            new DistinctFromRewriter().rewrite(st);
            VisitContext visit = new VisitContext();
            if (st instanceof SqlQuery)
                new ColumnAliasVisitor(null, errors).visit((SqlQuery) st, null, visit);
            new DummyTableFilter(errors).apply(st, visit);
            if (!errors.isEmpty())
                throw errors.get(0);
            request.getListener().onStart(output);
            if (st instanceof SqlDelete) {
                QueryContext ctx = request.getContext();
                prepareContext(ctx, st.getTable().getName());
                ctx.setFilterRoot(st.getWhere());
                ConfigParser.initFieldMap(ctx.getFieldMap(), ctx, null, null);
                new DeleteOperation().execute(configuration, st, new ExecutionContext(new FetchJobInput(ctx, null, null)));
                output.setAffectedRows(ctx.getAffectedRows());
            } else if (st instanceof SqlSelect) {
                select(request.getContext(), (SqlSelect) st, columns, output);
            } else {
                // Reached after onStart, so listeners see a start for rejected statements too.
                throw ErrorBuilder.error(0, "The statement is not supported: {0}", new Object[]{st.toSql()});
            }
            return output;
        } finally {
            result = outer;
            request.getListener().onClose();
        }
    }

    private void select(QueryContext ctx, SqlSelect st, Vector<String> names, QueryResult output) throws Exception {
        EvaluationContext eval = new EvaluationContext(session, false);
        Vector<ResultRow> rows = new Vector<ResultRow>();
        QueryException planningError = null;
        // Without FROM, one empty row is evaluated, so "SELECT 1" returns a single row.
        if (st.getTable() == null) {
            rows.add(new ResultRow(null));
        } else {
            prepareContext(ctx, st.getTable().getName());
            // Date ranges are turned into plain comparisons before the filter is offered to the
            // server.
            ctx.setFilterRoot(resolveRanges(st.getWhere(), ctx, eval));
            ctx.getOrderBy().addAll(st.getOrderBy());
            PipedriveQueryFilter qf = new PipedriveQueryFilter(ctx, ctx.getTableMeta());
            qf.prepare(new QueryExpression(st.getLimitExpression()), null);
            JoinClause parent = null;
            // A join with a parent table is read through readChildren, and if there are several
            // the last one wins. Other joins have their filter ANDed into the WHERE.
            for (JoinClause join : qf.buildJoins(ctx.getTableName())) {
                if (!SettingsUtil.isEmpty(join.getParentTable()))
                    parent = join;
                else {
                    // The join filter is parsed by wrapping it in a SELECT on this table and
                    // taking its WHERE.
                    FilterNode clause = SqlNode.parse("SELECT * FROM [" + ctx.getTableName() + "] " + join.getFilter()).getWhere();
                    ctx.setFilterRoot(ctx.getFilterRoot() == null ? clause : new LogicalExpression(ctx.getFilterRoot(), LogicalOperator.And, clause));
                }
            }
            BaseQuery exec = createExecutor(ctx, st);
            // When the server takes the criteria, only the residual is checked locally. Otherwise
            // the whole filter is checked locally.
            FilterNode local = exec.applyCriteria(ctx.getFilterRoot(), new ArrayList<FilterParam>(), false) ? exec.getResidual() : ctx.getFilterRoot();
            boolean ordered = true;
            // addOrder comes first so every order item is offered even after one is refused.
            // ordered stays true only if all are accepted.
            for (OrderSpec order : st.getOrderBy())
                ordered = exec.addOrder(order) && ordered;
            boolean showLimit = st.getLimitExpression() != null && supportsPaging(st.getLimitExpression());
            // afterQuery may record a column error. It is kept as planningError and thrown later
            // only for columns the context does not declare.
            columnError = null;
            afterQuery(st);
            planningError = columnError;
            // Child rows come from queries that already applied WHERE, so no local filter is
            // needed. Any ORDER BY is then sorted locally.
            if (parent != null) {
                readChildren(ctx, st, parent);
                local = null;
                ordered = st.getOrderBy().isEmpty();
            }
            OffsetPageProvider paging = new OffsetPageProvider();
            String state = null;
            // Pages are fetched until getNextPage returns null. The child-table path skips this
            // loop.
            while (parent == null) {
                new PipedrivePageFetcher().initialize(configuration, new TableInstance(st, showLimit),
                        new FetchContext(new FetchJobInput(ctx, state, paging), paging));
                state = paging.getNextPage();
                if (state == null)
                    break;
            }
            for (ResultRow row : ctx.getRows())
                if (local == null || Boolean.TRUE.equals(evaluate(local, row, ctx, eval, planningError)))
                    rows.add(row);
            if (!ordered)
                sort(rows, st.getOrderBy(), ctx, eval, planningError);
        }
        // OFFSET and LIMIT are applied locally after filtering and sorting. With 12 rows, OFFSET
        // 10 LIMIT 5 gives rows 10 and 11, and an offset past the end gives none.
        int offset = st.getOffset() == null ? 0 : st.getOffset().getValue().toInt(0);
        int end = st.getLimitExpression() == null ? rows.size() : Math.min(rows.size(), offset + st.getLimit());
        Vector<String> all = allColumns(ctx, rows);
        // A wildcard expands in place to every column from allColumns.
        for (QueryColumn column : st.getColumns())
            names.addAll(column instanceof WildcardColumn ? all : Collections.singletonList(nameOf(column)));
        for (int i = offset; i < end; i++) {
            Vector<String> values = new Vector<String>();
            for (QueryColumn column : st.getColumns()) {
                if (column instanceof WildcardColumn)
                    for (String name : all)
                        values.add(rows.get(i).get(name));
                else
                    values.add(toText(evaluate(column, rows.get(i), ctx, eval, planningError), column));
            }
            output.addRow(values.toArray(new String[0]));
        }
    }

    /**
     * Declares the table's columns: an entity table's come from the field importer (standard and custom columns), the
     * others' from their .rsd file.
     */
    private void prepareContext(QueryContext ctx, String table) throws QueryException {
        TableMeta meta = ConfigParser.loadTable(configuration, table, true);
        ctx.setTable(meta.getProperty("title").replaceAll("Internal$", ""), meta);
        if (SettingsUtil.toBoolean(meta.getProperty("other:isinternal"), false))
            new PipedriveFieldImporter().importTable(configuration, new ImportScope(), new ExecutionContext(new FetchJobInput(ctx, null, null)));
        else
            ctx.getFields().addAll(ConfigParser.loadColumns(configuration, table).getFields());
    }

    /**
     * Reads a child table through its parent: the parent query gives the keys, and the child is read for each key (or for
     * IN lists of keys, as getColumnFilterSupport allows) with the statement's WHERE; a row without the key gets it.
     */
    private void readChildren(QueryContext ctx, SqlSelect st, JoinClause join) throws Exception {
        // The parent keys come from a nested query that runs through execute, which restores
        // result afterwards. No keys means no child queries and no rows.
        QueryResult parents = executeQuery("SELECT [" + join.getParentColumn() + "] FROM [" + join.getParentTable() + "] " + join.getFilter());
        Vector<String> keys = new Vector<String>();
        while (parents.next())
            keys.add(parents.getString(1));
        ColumnFilterSupport support = (ColumnFilterSupport) getColumnFilterSupport(new FilterParams(ctx.getFilterRoot()), st.getTable(), join.getColumn());
        // Keys go out in IN lists of the packet size only at RestrictedIn level, and at least one
        // key per query. For example, 250 keys with packet 100 give queries of 100, 100 and 50
        // keys.
        int size = support.getLevel() == ColumnFilterSupport.Level.RestrictedIn ? Math.max(1, support.getPacketSize()) : 1;
        for (int i = 0; i < keys.size(); i += size) {
            List<String> batch = keys.subList(i, Math.min(keys.size(), i + size));
            Vector<String> literals = new Vector<String>();
            for (String key : batch)
                literals.add(DeleteOperation.toSqlLiteral(key));
            QueryResult children = executeQuery("SELECT * FROM [" + ctx.getTableName() + "] WHERE [" + join.getColumn() + "]"
                    + (size == 1 ? " = " + literals.get(0) : " IN (" + String.join(", ", literals) + ")")
                    + (st.getWhere() == null ? "" : " AND (" + st.getWhere().toSql() + ")"));
            String[] names = children.getColumnNames();
            // Maps the lower-cased name to the name as returned, for case-insensitive lookup.
            for (String name : names)
                ctx.getFieldMap().put(name.toLowerCase(), name);
            while (children.next()) {
                ResultRow row = new ResultRow(ctx.getFieldMap());
                for (int c = 0; c < names.length; c++)
                    row.set(names[c], children.getString(c + 1));
                // The key column can be filled in only for a one-key query; with an IN list the
                // row's key is unknown.
                if (batch.size() == 1 && row.get(join.getColumn()) == null)
                    row.set(join.getColumn(), batch.get(0));
                ctx.getRows().add(row);
            }
        }
    }

    private static String nameOf(QueryColumn column) {
        // Aliased columns and non-column expressions use getAlias; bare column references use
        // their own name.
        if (column.hasAlias() || !(column instanceof ColumnReference))
            return column.getAlias();
        return ((ColumnReference) column).getName();
    }

    /** The declared columns, then those found in the rows. */
    private static Vector<String> allColumns(QueryContext ctx, Vector<ResultRow> rows) {
        Vector<String> names = new Vector<String>();
        Vector<String> keys = new Vector<String>();
        for (FieldMeta field : ctx.getFields()) {
            names.add(field.getName());
            keys.add(SettingsUtil.valueOr(field.getProperty("other:internalname"), field.getName()));
        }
        for (ResultRow row : rows)
            for (String key : row.getFields()) {
                String name = ConfigParser.toColumnName(key);
                if (!keys.contains(key) && !SettingsUtil.containsIgnoreCase(names.toArray(new String[0]), name, true)) {
                    names.add(name);
                    keys.add(key);
                }
            }
        return names;
    }

    private static String toText(Object value, QueryColumn column) {
        // A DATE-returning function prints as "yyyy-MM-dd" without a time part. null stays null.
        if (value instanceof CalendarDate && column instanceof FunctionNode
                && SqlFunction.find(((FunctionNode) column).getName()).getReturnType() == java.sql.Types.DATE)
            return ((CalendarDate) value).format("yyyy-MM-dd");
        return value == null ? null : value.toString();
    }

    /** The value of an expression on a row: a column's text, a literal, a function's result or a condition's Boolean. */
    private Object evaluate(FilterNode node, ResultRow row, QueryContext ctx, EvaluationContext eval, QueryException unknown) throws Exception {
        if (node instanceof ColumnReference) {
            String name = ((ColumnReference) node).getName();
            // With no planning error, lookupField is called. With one, it is thrown only for a
            // column the context does not declare.
            if (unknown == null)
                ctx.lookupField(name);
            else if (ctx.getColumn(name) == null)
                throw unknown;
            return row.get(name);
        }
        // A NULL literal evaluates to null; every other literal evaluates to its text.
        if (node instanceof Literal)
            return ((Literal) node).getType().getKind() == ValueType.NULL ? null : ((Literal) node).getText();
        if (node instanceof ExpressionColumn)
            return evaluate(((ExpressionColumn) node).getExpression(), row, ctx, eval, unknown);
        if (node instanceof FunctionNode) {
            SqlFunction function = SqlFunction.find(((FunctionNode) node).getName());
            if (function == null)
                throw ErrorBuilder.error(0, "Unknown function: {0}.", new Object[]{((FunctionNode) node).getName()});
            NodeList args = ((FunctionNode) node).getArgs();
            Object[] values = new Object[args.size()];
            for (int i = 0; i < values.length; i++)
                values[i] = evaluate((FilterNode) args.get(i), row, ctx, eval, unknown);
            return function.evaluate(eval, values);
        }
        if (node instanceof LogicalExpression) {
            LogicalExpression e = (LogicalExpression) node;
            boolean left = Boolean.TRUE.equals(evaluate(e.getLeft(), row, ctx, eval, unknown));
            // Short-circuits: AND stops on false, OR on true. null and non-Boolean results count
            // as false, so NOT of a null comparison is true.
            if (left == (e.getOperator() == LogicalOperator.Or))
                return left;
            return Boolean.TRUE.equals(evaluate(e.getRight(), row, ctx, eval, unknown));
        }
        if (node instanceof NotNode)
            return !Boolean.TRUE.equals(evaluate(((NotNode) node).getInner(), row, ctx, eval, unknown));
        if (node instanceof ComparisonNode) {
            ComparisonNode c = (ComparisonNode) node;
            Object left = evaluate(c.getLeft(), row, ctx, eval, unknown);
            switch (c.getOperator()) {
                case IS:
                    return left == null;
                case IS_NOT:
                    return left != null;
                case IN:
                    // True on the first equal value; an empty or unmatched list gives false.
                    for (FilterNode value : ((ListNode) c.getRight()).getValues())
                        if (Boolean.TRUE.equals(eval.getValueOperations().compare(left, evaluate(value, row, ctx, eval, unknown), FilterOperator.EQUAL)))
                            return true;
                    return false;
                case LIKE:
                    // Case-insensitive whole-value match. The pattern is quoted with \Q..\E, %
                    // becomes .* and _ becomes a single character, so 'ab%' becomes \Qab\E.*\Q\E.
                    // A null on either side gives false.
                    Object pattern = evaluate(c.getRight(), row, ctx, eval, unknown);
                    return left != null && pattern != null && left.toString().toLowerCase().matches(
                            ("\\Q" + pattern.toString().toLowerCase() + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"));
                default:
                    return eval.getValueOperations().compare(left, evaluate(c.getRight(), row, ctx, eval, unknown), c.getOperator());
            }
        }
        throw ErrorBuilder.error(0, "The expression cannot be evaluated: {0}", new Object[]{node.toSql()});
    }

    private void sort(Vector<ResultRow> rows, final Vector<OrderSpec> orderBy, QueryContext ctx, EvaluationContext eval, QueryException unknown) throws Exception {
        final ValueOperations ops = eval.getValueOperations();
        // Every order column is evaluated first so unknown-column errors throw here, because the
        // comparator cannot throw checked exceptions.
        for (ResultRow row : rows)
            for (OrderSpec order : orderBy)
                evaluate(new ColumnReference(order.getFieldName()), row, ctx, eval, unknown);
        rows.sort(new Comparator<ResultRow>() {
            @Override
            public int compare(ResultRow a, ResultRow b) {
                for (OrderSpec order : orderBy) {
                    String x = a.get(order.getFieldName());
                    String y = b.get(order.getFieldName());
                    // null sorts before any value, and values neither smaller nor bigger count as
                    // equal. Desc negates the result, which puts nulls last.
                    int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : Boolean.TRUE.equals(ops.compare(x, y, FilterOperator.SMALLER)) ? -1
                            : Boolean.TRUE.equals(ops.compare(x, y, FilterOperator.BIGGER)) ? 1 : 0;
                    if (c != 0)
                        return order.getDirection() == SortDirection.Desc ? -c : c;
                }
                return 0;
            }
        });
    }

    /**
     * A comparison with THIS_WEEK, THIS_YEAR or LAST_QUARTER on its right becomes comparisons with the range's
     * first (inclusive) and last (exclusive) time.
     */
    private static FilterNode resolveRanges(FilterNode node, QueryContext ctx, EvaluationContext eval) {
        if (node instanceof LogicalExpression) {
            LogicalExpression e = (LogicalExpression) node;
            return new LogicalExpression(resolveRanges(e.getLeft(), ctx, eval), e.getOperator(), resolveRanges(e.getRight(), ctx, eval));
        }
        if (node instanceof NotNode)
            return new NotNode(resolveRanges(((NotNode) node).getInner(), ctx, eval));
        if (!(node instanceof ComparisonNode))
            return node;
        ComparisonNode c = (ComparisonNode) node;
        String name = c.getRight() instanceof ColumnReference ? ((ColumnReference) c.getRight()).getName()
                : c.getRight() instanceof FunctionNode && ((FunctionNode) c.getRight()).getArgs().isEmpty() ? ((FunctionNode) c.getRight()).getName() : null;
        AbstractDataSource range = name == null || ctx.getColumn(name) != null ? null : eval.getRange(name);
        if (range == null)
            return node;
        FilterNode first = new Literal(ValueType.STRING, range.first().getValue());
        FilterNode last = new Literal(ValueType.STRING, range.last().getValue());
        // Other operators (IN, LIKE, IS) are left unchanged.
        switch (c.getOperator()) {
            case EQUAL:
                return new LogicalExpression(new ComparisonNode(c.getLeft(), FilterOperator.BIGGER_EQUAL, first), LogicalOperator.And,
                        new ComparisonNode(c.getLeft(), FilterOperator.SMALLER, last));
            case NOT_EQUAL:
                return new LogicalExpression(new ComparisonNode(c.getLeft(), FilterOperator.SMALLER, first), LogicalOperator.Or,
                        new ComparisonNode(c.getLeft(), FilterOperator.BIGGER_EQUAL, last));
            case SMALLER:
                return new ComparisonNode(c.getLeft(), FilterOperator.SMALLER, first);
            case SMALLER_EQUAL:
                return new ComparisonNode(c.getLeft(), FilterOperator.SMALLER, last);
            case BIGGER:
                return new ComparisonNode(c.getLeft(), FilterOperator.BIGGER_EQUAL, last);
            case BIGGER_EQUAL:
                return new ComparisonNode(c.getLeft(), FilterOperator.BIGGER_EQUAL, first);
            default:
                return node;
        }
    }
}
