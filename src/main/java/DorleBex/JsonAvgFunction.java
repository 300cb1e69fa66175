/*
 * Averages the values that JsonUtil.collectValues gathers from the string forms of the arguments.
 * Values that are not numeric raise a function error, and the result is a Double.
 */
package DorleBex;

import java.sql.Types;
import java.util.Vector;

/**
 * The class to apply the json function avg.
 */
public class JsonAvgFunction extends SqlFunction {

    public JsonAvgFunction() {
        super("JSON_AVG", Types.DOUBLE, 1, 2);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
        validateArgs(args);

        String[] jsonArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            jsonArgs[i] = converter.asString(args[i], null);
        }

        // Collects from every argument at once, so the average covers all values found across the
        // arguments.
        Vector jsonValues = JsonUtil.collectValues(jsonArgs);

        double sum = 0.0D;
        int nonNullCount = 0;

        for (Object param : jsonValues) {
            if (param != null) {
                nonNullCount++;
                String value = (String) param;
                try {
                    sum += ValueConverter.asDouble(value, 0.0D);
                } catch (Exception ex) {
                    throw ErrorFactory.create("Function", ErrorFactory.formatMessage("The value {0} is not a numeric.", new Object[]{value}), new Object[0]);
                }
            }
        }

        // Nulls count in neither the sum nor the count, so "2", null, "4" gives 6/2 = 3.0. If
        // every value is null, the result is SQL null instead of a division by zero.
        if (nonNullCount == 0) {
            return null;
        } else {
            return Double.valueOf(sum / nonNullCount);
        }
    }
}
