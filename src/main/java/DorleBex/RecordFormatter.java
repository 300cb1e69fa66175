/*
 * Renders a record, with string arguments, as HTML text.
 */
package DorleBex;

interface RecordFormatter {
    String renderHtml(DataRecord record, String[] args) throws QueryException;
}
