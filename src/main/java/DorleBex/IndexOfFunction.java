package DorleBex;

import java.sql.Types;
import java.util.Locale;

/**
 * INDEXOF function: position of one string within another, optionally searched from a start
 * index.
 * 
 */
public class IndexOfFunction extends SqlFunction {

	/**
	 * Create a new function.
	 */
	public IndexOfFunction() {
		super("INDEXOF", Types.INTEGER, 2, 3);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object evaluate(EvaluationContext ctx, Object[] args) throws Exception {
		validateArgs(args);
		// A null in either string gives a null result rather than -1.
		if (isNull(args[0]) || isNull(args[1])) {
			return null;
		}
		String source = converter.asString(args[0], null);
		String target = converter.asString(args[1], null);
		int index = 0;
		if (args.length > 2) {
			index = SettingsUtil.toInt(converter.asString(args[2], null), 0);
			// start index must be within the bounds of the input string.
			index = Math.max(Math.min(index, source.length() - 1), 0);
		}

		return indexOfMatch(ctx.isCaseSensitive(), source, target, index);
	}

	/**
	 * Index of target in source from the start index, or -1 if not found or either string is null.
	 */
	static int indexOfMatch(boolean caseSensitive, String source, String target, int startIndex) {
		int indexOf = -1;
		if (source != null && target != null) {
			if (caseSensitive) {
				indexOf = source.indexOf(target, startIndex);
			} else {
				// Both lower- and upper-case folding are tried and the smaller hit wins, because
				// some characters only match under one of the two. Results are 0-based.
				indexOf = source.toLowerCase(Locale.ROOT).indexOf(target.toLowerCase(Locale.ROOT), startIndex);
				int indexOf2 = source.toUpperCase(Locale.ROOT).indexOf(target.toUpperCase(Locale.ROOT), startIndex);
				if (indexOf == -1)
					indexOf = indexOf2;
				else if (indexOf2 != -1)
					indexOf = Math.min(indexOf, indexOf2);
			}
		}
		return indexOf;
	}

}
