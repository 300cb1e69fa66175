package DorleBex;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a statement into a request path: the comparisons the server takes become parameters, the path template
 * is filled from them, and the rest is left to be done locally.
 */
public abstract class BaseQuery {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)\\}");

    protected TableMeta config;
    protected SqlCommandType commandType;
    protected Hashtable<String, FilterParam> params = new Hashtable<String, FilterParam>();
    protected Hashtable<String, FilterParam> valueByName = new Hashtable<String, FilterParam>();
    protected String query = "";
    protected QueryContext context;
    protected QueryContext fieldLookup;
    private Hashtable<String, FilterParam> columns = new Hashtable<String, FilterParam>();
    private FilterNode residual;
    private boolean singlePage;

    public BaseQuery(SqlCommand command, QueryContext context) {
        this.context = context;
        this.fieldLookup = context;
        this.config = context.getTableMeta();
        this.commandType = command instanceof SqlDelete ? SqlCommandType.DELETE : command instanceof SqlUpdate ? SqlCommandType.UPDATE
                : command instanceof SqlInsert ? SqlCommandType.INSERT : SqlCommandType.SELECT;
    }

    protected abstract void buildRequestPath() throws QueryException;

    /**
     * Offers each comparison under the top-level ANDs to addFilter; those it refuses are added to the list and kept as the
     * residual filter. Returns false when the filter has another form (OR, NOT, EXISTS), which is then done locally whole.
     */
    public boolean applyCriteria(FilterNode filter, ArrayList<FilterParam> adds, boolean forUpdate) throws QueryException {
        if (filter == null)
            return true;
        if (filter instanceof LogicalExpression && ((LogicalExpression) filter).getOperator() == LogicalOperator.And) {
            boolean left = applyCriteria(((LogicalExpression) filter).getLeft(), adds, forUpdate);
            return applyCriteria(((LogicalExpression) filter).getRight(), adds, forUpdate) && left;
        }
        if (!(filter instanceof ComparisonNode))
            return false;
        ComparisonNode leaf = (ComparisonNode) filter;
        FilterCondition left = new FilterCondition();
        FilterCondition right = new FilterCondition();
        if (ConfigParser.bindLeafCondition(leaf, left, right, fieldLookup, leaf.isStrict(), "other:internalname")
                && addFilter(leaf.getOperator(), left, right, forUpdate))
            return true;
        adds.add(new FilterParam(left.getColumnName(), right.value, leaf.getOperator(), left.field));
        residual = residual == null ? leaf : new LogicalExpression(residual, LogicalOperator.And, leaf);
        return true;
    }

    /** The comparisons the server did not take, joined by AND, or null. */
    FilterNode getResidual() {
        return residual;
    }

    public boolean addFilter(FilterOperator operator, FilterCondition left, FilterCondition right, boolean forUpdate) throws QueryException {
        return false;
    }

    public boolean addOrder(OrderSpec order) {
        return false;
    }

    public void encodeValue(FilterParam param) throws QueryException {
    }

    protected void prepareDelete() throws QueryException {
        applyCriteria(context.getFilterRoot(), new ArrayList<FilterParam>(), true);
    }

    /** Applies the statement's WHERE and ORDER BY and builds the request path. */
    public void prepare() throws QueryException {
        applyCriteria(context.getFilterRoot(), new ArrayList<FilterParam>(), false);
        for (OrderSpec order : context.getOrderBy())
            addOrder(order);
        buildRequestPath();
    }

    public void buildFromWhere() throws QueryException {
        prepareDelete();
        buildRequestPath();
    }

    /**
     * Fills the template whose placeholders are all known (by parameter name, column name or a WHERE value) and has the
     * most of them; the parameters it did not use are appended as the query string.
     */
    protected String buildPath(Hashtable<String, FilterParam> values, String[] templates, boolean encode, boolean appendQuery)
            throws QueryException {
        int best = -1;
        int bestCount = -1;
        for (int i = 0; i < templates.length; i++) {
            Matcher m = PLACEHOLDER.matcher(templates[i]);
            int count = 0;
            while (m.find() && count >= 0)
                count = find(values, m.group(1)) == null ? -1 : count + 1;
            if (count > bestCount) {
                best = i;
                bestCount = count;
            }
        }
        if (best < 0)
            throw ErrorBuilder.error(0, "A filter on {0} is required.",
                    new Object[]{SettingsUtil.valueOr(templates.length == 0 ? null : templates[0], "the table")});
        singlePage = best > 0;
        Hashtable<String, FilterParam> unused = new Hashtable<String, FilterParam>(values);
        Matcher m = PLACEHOLDER.matcher(templates[best]);
        StringBuffer path = new StringBuffer();
        while (m.find()) {
            FilterParam param = find(values, m.group(1));
            unused.values().remove(param);
            m.appendReplacement(path, Matcher.quoteReplacement(encode ? SettingsUtil.encodeUrl(param.getValue()) : param.getValue()));
        }
        m.appendTail(path);
        String separator = "?";
        for (Map.Entry<String, FilterParam> entry : new TreeMap<String, FilterParam>(unused).entrySet()) {
            if (!appendQuery || entry.getValue().getValue() == null)
                continue;
            path.append(separator).append(entry.getKey()).append('=')
                    .append(encode ? SettingsUtil.encodeUrl(entry.getValue().getValue()) : entry.getValue().getValue());
            separator = "&";
        }
        return path.toString();
    }

    private FilterParam find(Hashtable<String, FilterParam> values, String name) {
        for (FilterParam param : values.values())
            if (param.getValue() != null && (SettingsUtil.equalsIgnoreCase(param.getName(), name)
                    || (param.getField() != null && param.getField().getName().equalsIgnoreCase(name))))
                return param;
        FilterParam known = valueByName.get(name.toLowerCase());
        return known != null && known.getValue() != null ? known : null;
    }

    public void setTableMeta(TableMeta meta) {
        config = meta;
    }

    public void setParameters(Hashtable<String, String> values) {
    }

    public boolean isSinglePage() {
        return singlePage;
    }

    public boolean hasLimitParameter() {
        return params.containsKey("limit");
    }

    public String getRequestPath() {
        return query;
    }

    /** The values of the columns a statement sets (none for SELECT and DELETE). */
    public Hashtable<String, FilterParam> getColumns() {
        return columns;
    }

    public Hashtable<String, FilterParam> getFieldValues() {
        return valueByName;
    }
}
