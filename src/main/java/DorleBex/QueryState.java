package DorleBex;

/**
 * Holds the intermediate lists of a query's state: rows, columns, groups,
 * ordering and having values, plus the last index.
 */
public class QueryState implements Cloneable {
	private ValueList rows, columns, groups;
	private ValueList orderBy, having;
	private int lastIndex;

	/**
	 * Creates an empty query state object. Each of the query intermediate vectors
	 * is treated as empty.
	 */
	public QueryState() {
		rows = new ValueList();
		columns = new ValueList();
		groups = new ValueList();
		// -1 marks that no index has been recorded yet.
		lastIndex = -1;
		orderBy = new ValueList();
		having = new ValueList();
	}

	/**
	 * The same list instances are kept and emptied rather than replaced.
	 */
	public void reset() {
		rows.clear();
		columns.clear();
		groups.clear();
		lastIndex = -1;
		orderBy.clear();
		having.clear();
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		QueryState copy = (QueryState) super.clone();
		// Each list is cloned, so the copy holds its own list objects rather than sharing the
		// original's.
		copy.rows = (ValueList) rows.clone();
		copy.columns = (ValueList) columns.clone();
		copy.groups = (ValueList) groups.clone();
		copy.orderBy = (ValueList) orderBy.clone();
		copy.having = (ValueList) having.clone();
		return copy;
	}
}
