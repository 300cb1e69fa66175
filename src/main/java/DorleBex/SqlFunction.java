package DorleBex;

import java.util.Hashtable;

/**
 * Base of the SQL functions that the driver evaluates on each row.
 */
public abstract class SqlFunction {
    private static Hashtable<String, SqlFunction> functions = null;

    protected final ValueConverter converter = new ValueConverter();
    private final String name;
    private final int returnType, minArgs, maxArgs;

    /** returnType is a java.sql.Types code, -99 for the type of the value returned; maxArgs -1 for no limit. */
    public SqlFunction(String name, int returnType, int minArgs, int maxArgs) {
        this.name = name;
        this.returnType = returnType;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }

    /** The function of that name (any case), or null. */
    public static synchronized SqlFunction find(String name) {
        if (functions == null) {
            functions = new Hashtable<String, SqlFunction>();
            for (SqlFunction f : new SqlFunction[] { new FloorFunction(), new GreatestFunction(), new DateNameFunction(),
                    new EomonthFunction(), new ExtractFunction(), new IndexOfFunction(), new PatIndexFunction(),
                    new JsonAvgFunction(), new JsonMaxFunction() })
                functions.put(f.getName(), f);
        }
        return name == null ? null : functions.get(name.toUpperCase());
    }

    public String getName() {
        return name;
    }

    public int getReturnType() {
        return returnType;
    }

    public abstract Object evaluate(EvaluationContext ctx, Object[] args) throws Exception;

    protected void validateArgs(Object[] args) throws QueryException {
        if (args.length < minArgs || (maxArgs >= 0 && args.length > maxArgs))
            throw ErrorFactory.create("Function", "Wrong number of arguments for the function {0}.", new Object[] { name });
    }

    protected boolean isNull(Object v) {
        return v == null;
    }
}
