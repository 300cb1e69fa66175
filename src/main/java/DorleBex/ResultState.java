package DorleBex;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of the state of data processing (paging through the results etc).
 */
public class ResultState {

	/** Reference to the session. */
	private Session session;
	/** Information about the primary result. */
	private PageInfo primaryInfo;
	/** Information about the last result. */
	private PageInfo lastResult;
	/** Metadata of the result. */
	private ResultMeta resultMeta;
	/** Cursor of the primary result. */
	private Cursor primaryCursor;
	/** Secondary cursor. */
	private Cursor secondaryCursor;
	/** List of rows for the last result. */
	private List<ResultRow> resultRows;
	/** Cached row count. */
	private int rowCount;
	/** Id of the last result (if any). */
	private String resultId;
	/** Closed flag. */
	private boolean closed;

	/**
	 * Create a new instance.
	 * 
	 * @param session
	 *            Reference to session.
	 */
	public ResultState(Session session) {
		this.session = session;
		// -1 means no row count is available. reset restores it.
		this.rowCount = -1;
	}

	/**
	 * The token for paging the data, if applicable.
	 */
	public String getLastToken() {
		// All token getters return null before any result and after reset.
		if (lastResult == null) {
			return null;
		}
		return lastResult.getToken();
	}

	/**
	 * The token for paging the data, if applicable.
	 */
	public String getLastPrevToken() {
		if (lastResult == null) {
			return null;
		}
		return lastResult.getPrevToken();
	}

	/**
	 * The token for paging the data, if applicable.
	 */
	public String getLastNextToken() {
		if (lastResult == null) {
			return null;
		}
		return lastResult.getNextToken();
	}

	/**
	 * Information about the last result. Use {@link PageInfo#getToken()} to get the token for
	 * paging, if applicable.
	 */
	public PageInfo getLastResult() {
		return lastResult;
	}

	/**
	 * Metadata of the result (if any).
	 */
	public ResultMeta getResultMeta() {
		return resultMeta;
	}

	/**
	 * Id of the last result (if any).
	 */
	public String getResultId() {
		return resultId;
	}

	/**
	 * Get the rows of the last result.
	 */
	public List<ResultRow> getResultRows() {
		return resultRows;
	}

	/**
	 * Get the rows of the last result, loading them if required.
	 */
	public List<ResultRow> loadRows() throws Exception {
		// Fetched rows are not stored back in resultRows, so each call without cached rows fetches
		// again.
		if (resultRows != null) {
			return resultRows;
		}
		return fetchRows();
	}

	/**
	 * Fetch the rows of the last result.
	 */
	public List<ResultRow> fetchRows() throws Exception {
		ResponseData rd = session.getResponse();
		if (rd.contains("LastResultInfo")) {
			ResultRow[] rows = rd.getRows("LastResultInfo");
			List<ResultRow> rowList = new ArrayList<ResultRow>();
			for (ResultRow row : rows) {
				rowList.add(row);
			}
			return rowList;
		}
		// Null when the response has no "LastResultInfo" entry.
		return null;
	}

	/**
	 * Get the row count of the last result, or -1 if no row count is available.
	 */
	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Get the rows of the last result, but only if the given token indicates that these rows should
	 * be returned.
	 * 
	 * @param token
	 *            Rows are returned only if this token is equal to the NextToken of the last result.
	 */
	public List<ResultRow> getRowsFor(String token) {
		List<ResultRow> rows = resultRows;
		// Rows are returned only for a non-empty token that matches the last next-token, ignoring
		// case, and only when rows are non-empty.
		if (SettingsUtil.isEmpty(token) || rows == null || (rows.size() <= 0)
				|| !SettingsUtil.equalsIgnoreCase(token, getLastNextToken())) {
			return null;
		}

		int level = session.getDebugLevel();
		String tag = session.getDebugTag();
		// From debug level 5, when a tag is set, the last row is logged as "name : value ; name :
		// value". A failed value read skips the log only.
		if (level >= 5 && !SettingsUtil.isEmpty(tag)) {
			try {
				StringBuilder result = new StringBuilder();
				ResultRow row = rows.get(rows.size() - 1);
				String[] names = row.getColumnNames();
				for (int i = 0; i < names.length; i++) {
					if (result.length() > 0) {
						result.append(" ; ");
					}
					result.append(names[i]).append(" : ").append(row.getValue(names[i], 0));
				}

				session.log(5, LogCategory.RESULTS, "[LastResults] {0}\r\n", new Object[] { result.toString() });
			} catch (QueryException ex) {
				// ignore it
			}
		}
		return rows;
	}

	/**
	 * Get the primary cursor (if any).
	 */
	public Cursor getPrimaryCursor() {
		return primaryCursor;
	}

	/**
	 * Determine if the execution has finished.
	 */
	public boolean isClosed() {
		return closed;
	}

	/**
	 * Set the meta information about the results.
	 */
	public void setMeta(PageInfo primaryInfo, ResultMeta meta, Cursor cursor) {
		this.primaryInfo = primaryInfo;
		this.resultMeta = meta;
		this.primaryCursor = cursor;
	}

	/**
	 * Set the result information.
	 */
	public void setResult(PageInfo lastResult, String primaryId, List<ResultRow> rows, int rowCount) {
		this.lastResult = lastResult;
		this.resultId = primaryId;
		this.resultRows = rows;
		this.rowCount = rowCount;
		// A new result reopens the state.
		this.setClosed(false);
	}

	/**
	 * Mark whether the execution has finished.
	 */
	public void setClosed(boolean flag) {
		closed = flag;
	}

	/**
	 * Reset all result processing state.
	 */
	public void reset() {
		// Close errors are ignored so that every field below is still cleared.
		if (primaryCursor != null) {
			try {
				primaryCursor.close();
			} catch (Exception e) {
			}
		}
		if (secondaryCursor != null) {
			try {
				secondaryCursor.close();
			} catch (Exception e) {
			}
		}
		primaryInfo = null;
		lastResult = null;
		closed = false;
		resultMeta = null;
		primaryCursor = null;
		resultRows = null;
		secondaryCursor = null;
		rowCount = -1;
		resultId = null;
	}

}
