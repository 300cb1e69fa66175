package DorleBex;

/**
 * GREATEST function that returns the maximum value provided amongst the arg list,
 * or null when an argument is null.
 */
public class GreatestFunction extends SqlFunction {

	
	public GreatestFunction() {
		super("GREATEST", -99, 1, -1);
	}

	@Override
	public Object evaluate(EvaluationContext ec, Object[] args) throws Exception {
		validateArgs(args);
		if (args.length == 1) {
			return args[0];
		}
		Object greatest = args[0];
		if (greatest == null) {
			return null;
		}
		ValueOperations vo = ec.getValueOperations();
		for (int i = 1; i < args.length; i++) {
			Object current = args[i];
			if (isNull(current)) {
				return null;
			}
			Object gt = vo.compare(current, greatest, FilterOperator.BIGGER);
			if (gt != null && ((Boolean)gt).booleanValue()) {
				greatest = current;
			}
		}
		return greatest;
	}
}
