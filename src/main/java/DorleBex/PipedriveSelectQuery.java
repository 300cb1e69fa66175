package DorleBex;

import java.sql.Types;
import java.util.ArrayList;

/**
 * Turns a SQL command into a Pipedrive request path: filter params, paging, sorting, and the date
 * or timestamp filters some tables require.
 */
public class PipedriveSelectQuery extends BaseQuery {

	private boolean filtered = false;
	private String[] filterValues;
	private String sortField = "";
	private String sortDirection = "";
	private boolean useSearch;
	private int limit;
	private int offset;
	private String schema;
	private boolean excludeLimit;
	private QueryException columnError;

	public PipedriveSelectQuery(SqlCommand command, QueryContext context, String schema) {
		super(command, context);
		this.limit = 0;
		this.offset = 0;
		this.schema = schema;
		this.useSearch = false;
		this.excludeLimit = false;
	}

	@Override
	protected void buildRequestPath() throws QueryException {
		// The search setting replaces the verb-specific path list only in search mode and only
		// when that setting is non-empty.
		if (useSearch && !SettingsUtil.isEmpty(SettingsUtil.valueOr(config.getSetting("other:search"), null))) {
			this.filterValues = new String[] { SettingsUtil.valueOr(config.getSetting("other:search"), null) };
		} else {
			// Reads "other:select", "other:update" and so on, split on ';'. An unknown command
			// reads "other:".
			this.filterValues = SettingsUtil.split(config.getSetting("other:" + sqlVerb(commandType)), ";");
		}

		if (commandType == SqlCommandType.INSERT) {
			// INSERT builds from the values collected in valueByName, not from params.
			query = buildPath(valueByName, filterValues, true, false);
		} else {
			// A limit of 0 or less sends no paging at all. The "start" offset is only sent for the
			// "Pipedrive" schema.
			if (limit > 0) {
				addParam("limit", limit + "");
				if (SettingsUtil.equalsIgnoreCase(schema, "Pipedrive")) {
					addParam("start", offset + "");
				}
			}

			if (SettingsUtil.equalsIgnoreCase(config.getSchema(), "PipedriveV2") && commandType == SqlCommandType.SELECT
					&& !SettingsUtil.isEmpty(config.getSetting("other:includefields"))) {
				addParam("include_fields", config.getSetting("other:includefields"));
			}
			if (commandType == SqlCommandType.SELECT && !SettingsUtil.isEmpty(sortField)) {
				if (SettingsUtil.equalsIgnoreCase(schema, "Pipedrive")
						&& !SettingsUtil.equalsIgnoreCase(config.getName(), "DealsProducts")) {
					// Drops the trailing comma left by addOrder, so "add_time ASC,title DESC,"
					// becomes "add_time ASC,title DESC". sortField is non-empty here.
					addParam("sort", sortField.substring(0, sortField.length() - 1));
				} else {
					// Other schemas take one field and a separate "asc" or "desc".
					addParam("sort_by", sortField);
					addParam("sort_direction", sortDirection);
				}

			}
			query = buildPath(params, filterValues, true, true);
		}

		// With a required date filter and only end_date present, start_date is set to one day
		// before the filter's end date.
		if (SettingsUtil.contains(query, "end_date", true) && !SettingsUtil.contains(query, "start_date", true)
				&& SettingsUtil.toBoolean(config.getSetting("other:requireddatetimefilter"), false)) {
			CalendarDate dt = CalendarDate
					.parse(ConfigParser.findFilterValue(context.getFilterRoot(), "enddate"));
			dt.addDays(-1);
			// '&' joins an existing query string; otherwise '?' starts one.
			query += ( SettingsUtil.contains(query, "?", true) ? "&" : "?")
					+ "start_date=" + dt.format("yyyy-MM-dd");
		} else if (SettingsUtil.contains(query, "start_date", true)
				&& !SettingsUtil.contains(query, "end_date", true)
				&& SettingsUtil.toBoolean(config.getSetting("other:requireddatetimefilter"), false)) {
			// With only start_date present, end_date is set to one day after the filter's start
			// date.
			CalendarDate dt = CalendarDate
					.parse(ConfigParser.findFilterValue(context.getFilterRoot(), "startdate"));
			dt.addDays(1);
			String ed = dt.toString();
			query += (SettingsUtil.contains(query, "?", true) ? "&" : "?")
					+ "end_date=" + CalendarDate.parse(ed).format("yyyy-MM-dd");
		} else if (!SettingsUtil.contains(query, "start_date", true)
				&& SettingsUtil.toBoolean(config.getSetting("other:requireddatetimefilter"), false)) {
			// With neither date present, the window runs from yesterday to today.
			CalendarDate dt = CalendarDate.now();
			String ed = dt.toString();
			dt.addDays(-1);
			String sd = dt.toString();
			query += (SettingsUtil.contains(query, "?", true) ? "&"
					: "?") + "start_date=" + CalendarDate.parse(sd).format("yyyy-MM-dd") + "&end_date="
					+ CalendarDate.parse(ed).format("yyyy-MM-dd");
		} else if (!SettingsUtil.contains(query, "since_timestamp", true)
				&& SettingsUtil.toBoolean(config.getSetting("other:requiredtimestampfilter"), false)) {
			CalendarDate dt = CalendarDate.now();
			dt.addDays(-1);
			String sd = dt.toString();
			query += (SettingsUtil.contains(query, "?", true) ? "&" : "?") + "since_timestamp="
					+ SettingsUtil.encodeUrl(CalendarDate.parse(sd).format("yyyy-MM-dd HH:mm:ss"));
		}
	}

	@Override
	public boolean applyCriteria(FilterNode filter, ArrayList<FilterParam> adds, boolean forUpdate)
			throws QueryException {
		boolean ret = false;
		try {
			ret = super.applyCriteria(filter, adds, forUpdate);
		} catch (QueryException qe) {
			// Any QueryException from the base makes this return false. Only messages containing
			// "Unrecognized Column" are kept for getColumnError.
			if (SettingsUtil.contains(SettingsUtil.messageOf(qe), "Unrecognized Column", true)) {
				columnError = qe;
			}
		}
		return ret;
	}

	public QueryException getColumnError() {
		return columnError;
	}


	@Override
	public boolean addFilter(FilterOperator operator, FilterCondition left, FilterCondition right, boolean forUpdate)
			throws QueryException {
		boolean ok = true;
		FieldMeta attr = left.field;
		// Falls back to the internal name when no filter name is set.
		String name = SettingsUtil.isEmpty(attr.getAttribute("other:filtername")) ? attr.getAttribute("other:internalname") : attr.getAttribute("other:filtername");
		
		if (!filtered && left.field.isFilterRequired()) {
			filtered = true;
		}
		if (SettingsUtil.toBoolean(left.field.getAttribute("other:excludeLimit"), false)) {
			excludeLimit = true;
		}
		if (SettingsUtil.equalsIgnoreCase(context.getTableName(), "Activities") && SettingsUtil.equalsIgnoreCase(name, "since")) {
			useSearch = true;
		}
		// Fields that are not filterable, operators that are unsupported, and any update-time
		// filter are only accepted as params for UPDATE or DELETE on fields marked
		// updateanddeletefilterable. Otherwise the result is false.
		if (!(SettingsUtil.toBoolean(left.field.getAttribute("other:filterable"), false) && ConfigParser.isOperatorSupported(left.field.getAttribute("other:supportedoperators"), operator))
				|| forUpdate) {
			if ((commandType == SqlCommandType.UPDATE || commandType == SqlCommandType.DELETE)
					&& SettingsUtil.toBoolean(left.field.getAttribute("other:updateanddeletefilterable"), false))
				params.put(name, new FilterParam(name, right.value, operator, left.field));
			else
				ok = false; 
		} else if (operator == FilterOperator.LIKE && SettingsUtil.contains(left.field.getAttribute("other:supportedoperators"), "LIKE", true)) {
			// LIKE needs more than 2 characters. It is sent as "term" and switches the query to
			// search mode.
			if (!SettingsUtil.isEmpty(right.value) && right.value.length() > 2) {
				useSearch = true;
				params.put("term", new FilterParam("term", right.value, operator, left.field));
			} else {
				ok = false;
			}
		} else if (operator == FilterOperator.IN && SettingsUtil.toBoolean(left.field.getAttribute("other:filterable"), false)) {
			// At most 100 IN values, joined as "a,b,c".
			if (right.getValues().size() > 100) {
				ok = false;
			} else {
				StringBuilder values = new StringBuilder();
				for (String s : right.getValues()) {
					values.append(s + ",");
				}
				if (values.length() > 0)
					values.setLength(values.length() - 1);
				params.put(name, new FilterParam(name, values.toString(), operator, left.field));
			}

		} else if (left.field.getType() == Types.TIMESTAMP && SettingsUtil.equalsIgnoreCase(left.getColumnName(), "update_time")) {
			// update_time maps to a start/end date pair. EQUAL sets start to the date and end to
			// the date plus one interval. > and >= set start; < and <= set end. > and <= are
			// shifted by one interval, so "> D" sends start = D + 1.
			CalendarDate date = CalendarDate.parse(right.value, false, true);
			if (operator == FilterOperator.EQUAL) {
				this.params.put(left.field.getAttribute("other:updatestartdate"),
						new FilterParam(left.field.getAttribute("other:updatestartdate"), date + "", operator, left.field));
				date.addInterval(1);
				this.params.put(left.field.getAttribute("other:updateenddate"),
						new FilterParam(left.field.getAttribute("other:updateenddate"), date + "", operator, left.field));
			} else {
				String paramName = operator == FilterOperator.BIGGER || operator == FilterOperator.BIGGER_EQUAL
						? left.field.getAttribute("other:updatestartdate") : left.field.getAttribute("other:updateenddate");
				if (operator == FilterOperator.BIGGER || operator == FilterOperator.SMALLER_EQUAL) {
				date.addInterval(1);
				}
				this.params.put(paramName,
						new FilterParam(paramName, date + "", operator, left.field));
			}
		} else {
			this.params.put(name, new FilterParam(name, right.value, operator, left.field));
		}
		return ok;
	}

	protected void addParam(String key, String value) {
		// Plain params always use EQUAL and a FieldMeta built from the key and value.
		this.params.put(key, new FilterParam(key, value, FilterOperator.EQUAL, new FieldMeta(key, value)));
	}

	protected boolean isSearch() {
		return useSearch;
	}

	@Override
	public boolean addOrder(OrderSpec order) {
		try {
			// Only fields with orderby "true" can be sorted. A failed lookup also returns false.
			if (!SettingsUtil.equalsIgnoreCase(fieldLookup.lookupField(order.getFieldName()).getAttribute("other:orderby"), "true")) {
				return false;
			}
			// Pipedrive collects several sort fields. Other schemas accept only the first order,
			// and later ones return false.
			if (SettingsUtil.equalsIgnoreCase(schema, "Pipedrive") && !SettingsUtil.equalsIgnoreCase(fieldLookup.lookupField(order.getFieldName()).getOwner(), "DealsProducts")) {
				// collects a comma-separated sort list; the trailing comma is cut when the path is built
				this.sortField = this.sortField + SettingsUtil.split(fieldLookup.lookupField(order.getFieldName()).getAttribute("other:internalname"), "/")[0]
						+ (order.getDirection() == SortDirection.Asc ? " ASC" : " DESC") + ",";
				return true;
			}
			if (SettingsUtil.isEmpty(sortField)) {
				this.sortField = SettingsUtil.split(fieldLookup.lookupField(order.getFieldName()).getAttribute("other:internalname"), "/")[0];
				this.sortDirection = order.getDirection() == SortDirection.Asc ? "asc" : "desc";
				return true;
			}
			return false;
		} catch (QueryException e) {
			return false;
		}
	}

	public boolean isFiltered() {
		return filtered;
	}

	public boolean isExcludeLimit() {
		return excludeLimit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	private String sqlVerb(SqlCommandType cmdType) {
		if (cmdType == SqlCommandType.SELECT) {
			return "select";
		} else if (cmdType == SqlCommandType.UPDATE) {
			return "update";
		} else if (cmdType == SqlCommandType.INSERT) {
			return "insert";
		} else if (cmdType == SqlCommandType.DELETE) {
			return "delete";
		} else {
			return "";
		}
	}

	@Override
	public void encodeValue(FilterParam param) throws QueryException {
		String str = param.getValue();
		int ft = param.getField().getType();
		if (str != null && ft == Types.TIMESTAMP) {
			// Timestamps are normalised through CalendarDate before they are sent.
			str = CalendarDate.parse(str, false, true).toString();
		}
		param.setValue(str);
	}

	private void collectFilters(FilterNode node) throws QueryException {
		// Only AND chains are walked. Any other node, including OR, contributes nothing.
		if (node instanceof LogicalExpression && ((LogicalExpression) node).getOperator() == LogicalOperator.And) {
			LogicalExpression composite = (LogicalExpression) node;
			this.collectFilters(composite.getLeft());
			this.collectFilters(composite.getRight());
		} else if (node instanceof NotNode) {
			// a negated comparison names no record to delete
		} else if (node instanceof ComparisonNode) {
			ComparisonNode leaf = (ComparisonNode) node;
			FilterCondition left = new FilterCondition();
			FilterCondition right = new FilterCondition();
			if (ConfigParser.bindLeafCondition(leaf, left, right, this.fieldLookup,
					leaf.isStrict(), "other:internalname")) {
				// Strict comparisons with a non-null value become values, keyed by the lower-cased
				// field name.
				if (leaf.isStrict() && right.value != null) {
					FilterParam param = new FilterParam();
					param.setName(left.field.getName());
					param.setField(left.field);
					param.setValue(right.value);
					this.encodeValue(param);
					this.valueByName.put(param.getName().toLowerCase(), param);
				}
			}
		}

	}

	@Override
	protected void prepareDelete() throws QueryException {
		// DELETE takes its values from the filter and skips the base preparation.
		if (commandType == SqlCommandType.DELETE) {
			if (context.getFilterRoot() != null) {
				collectFilters(context.getFilterRoot());
			}
		} else {
			super.prepareDelete();
		}
	}

}
