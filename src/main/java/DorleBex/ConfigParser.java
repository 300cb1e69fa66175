package DorleBex;

import java.sql.Types;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads table definitions and columns, and binds WHERE comparisons to columns.
 */
public class ConfigParser {
    public static TableMeta loadTable(ConnectionSettings connection, String table, boolean required) throws QueryException {
        String[] row = PipedriveSchemaDefinitions.find(connection.getSchema(), table);
        if (row == null && required)
            throw ErrorBuilder.error(0, "Table not found: {0}.", new Object[]{table});
        return row == null ? null : new TableMeta(table, row);
    }

    public static QueryContext loadQuery(FetchJobInput input, String table) {
        return input.getContext();
    }

    /** The declared columns of a table, from the .rsd file of its definition. */
    public static QueryContext loadColumns(ConnectionSettings connection, String table) throws QueryException {
        TableMeta meta = loadTable(connection, table, true);
        QueryContext result = new QueryContext((BaseDriver) connection.getQueryExecutor());
        result.setTable(table, meta);
        for (Column column : ColumnLoader.loadColumns("", meta.getSchema(), table, meta.getProperty("title") + ".rsd", connection))
            result.getFields().add(column.toFieldMeta());
        return result;
    }

    public static HttpConnection createConnection(ConnectionSettings connection) {
        return new HttpConnection();
    }

    /** The value compared with the column in the comparisons joined by AND, or null. */
    public static String findFilterValue(FilterNode node, String column) {
        if (node instanceof LogicalExpression && ((LogicalExpression) node).getOperator() == LogicalOperator.And) {
            String found = findFilterValue(((LogicalExpression) node).getLeft(), column);
            return found != null ? found : findFilterValue(((LogicalExpression) node).getRight(), column);
        }
        if (node instanceof ComparisonNode && ((ComparisonNode) node).getLeft() instanceof ColumnReference
                && ((ColumnReference) ((ComparisonNode) node).getLeft()).getName().equalsIgnoreCase(column)
                && ((ComparisonNode) node).getRight() instanceof Literal)
            return ((Literal) ((ComparisonNode) node).getRight()).getText();
        return null;
    }

    /** Whether the comma list of operators holds the operator; an empty list allows "=" only. */
    public static boolean isOperatorSupported(String operators, FilterOperator operator) {
        for (String supported : SettingsUtil.split(SettingsUtil.valueOr(operators, "="), ","))
            if (supported.trim().equalsIgnoreCase(operator.getText()))
                return true;
        return false;
    }

    /**
     * Binds "column operator value": the column's field to left, the value (or the values of a list) to right.
     * An unknown column throws when strict, else the comparison is not bound.
     */
    public static boolean bindLeafCondition(ComparisonNode leaf, FilterCondition left, FilterCondition right, QueryContext context,
                                            boolean strict, String key) throws QueryException {
        if (!(leaf.getLeft() instanceof ColumnReference))
            return false;
        String name = ((ColumnReference) leaf.getLeft()).getName();
        left.field = strict ? context.lookupField(name) : context.getColumn(name);
        if (left.field == null)
            return false;
        left.setColumnName(SettingsUtil.valueOr(left.field.getProperty(key), name));
        if (leaf.getRight() instanceof ListNode) {
            for (FilterNode value : ((ListNode) leaf.getRight()).getValues()) {
                if (!(value instanceof Literal))
                    return false;
                right.getValues().add(((Literal) value).getText());
            }
            return true;
        }
        if (!(leaf.getRight() instanceof Literal))
            return false;
        Literal value = (Literal) leaf.getRight();
        right.value = value.getType().getKind() == ValueType.NULL ? null : value.getText();
        return true;
    }

    /** Maps each declared column (lower-cased) to its API name. */
    public static void initFieldMap(HashMap fieldMap, QueryContext context, SourceTable table, Hashtable additional) {
        applyNames(fieldMap, context, "other:internalname", true);
    }

    /** Each key of the answer that no column maps to becomes a column named in PascalCase. */
    public static void mergeFields(HashMap fieldMap, Vector<String> fields, Hashtable additional) {
        for (String key : fields) {
            if (fieldMap.containsValue(key) || additional.containsKey(key))
                continue;
            String column = toColumnName(key);
            if (!fieldMap.containsKey(column.toLowerCase()))
                fieldMap.put(column.toLowerCase(), key);
            additional.put(key, column);
        }
    }

    /** Maps the declared columns that have the property to its value. */
    public static void applyNames(HashMap fieldMap, QueryContext context, String key, boolean replace) {
        for (FieldMeta field : context.getFields())
            if (!SettingsUtil.isNullOrEmpty(field.getProperty(key)) && (replace || !fieldMap.containsKey(field.getName().toLowerCase())))
                fieldMap.put(field.getName().toLowerCase(), field.getProperty(key));
    }

    /** active_flag -> ActiveFlag. */
    static String toColumnName(String key) {
        StringBuilder name = new StringBuilder();
        for (String part : key.split("_"))
            if (part.length() > 0)
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        return name.toString();
    }

    public static String getOperationName(SqlCommandType commandType) {
        return commandType.name();
    }

    public static JsonType toJsonType(int sqlType, JsonType def) {
        switch (sqlType) {
            case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT: case Types.DECIMAL: case Types.DOUBLE: case Types.FLOAT: case Types.NUMERIC:
                return JsonType.NUMBER;
            case Types.BOOLEAN: case Types.BIT:
                return JsonType.BOOL;
            default:
                return def;
        }
    }
}
