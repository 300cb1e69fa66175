/*
 * Implements SQL FLOOR for one argument: null stays null, otherwise the value read as a double is
 * rounded down, so -2.5 gives -3.
 */
package DorleBex;

import java.sql.Types;

public class FloorFunction extends SqlFunction {
    public FloorFunction() {
        super("FLOOR", Types.INTEGER, 1, 1);
    }

    @Override
    public Object evaluate(EvaluationContext context, Object[] args) throws Exception {
        validateArgs(args);
        if (isNull(args[0])) {
            return null;
        }
        return converter.asNumber(Double.valueOf(Math.floor(converter.asDouble(args[0], 0.0d))), 0);
    }
}
