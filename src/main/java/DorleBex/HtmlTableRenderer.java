/*
 * Renders a tree record's attributes as an HTML table of name and value rows, sorted by name,
 * passing each name and value through TextUtil.escapeHtml.
 */
package DorleBex;

import java.util.Arrays;
import java.util.Vector;

class HtmlTableRenderer implements RecordFormatter {
    @Override
    public String renderHtml(DataRecord record, String[] args) throws QueryException {
        String html = "<table>";
        // Expects a TreeRecord; any other record type makes this cast throw ClassCastException.
        AttributeStore attributes = ((TreeRecord) record).getAttributes();
        Vector names = attributes.getNames("*", false);
        String[] sortedNames = new String[names.size()];
        for (int i = 0; i < names.size(); i++) {
            sortedNames[i] = (String) names.elementAt(i);
        }
        Arrays.sort(sortedNames);
        for (int i = 0; i < sortedNames.length; i++) {
            String cell = "";
            Vector values = attributes.getValues(sortedNames[i], false);
            // An attribute with zero or one value shows the record's value for that name; with
            // several values, each value goes in its own row of a nested table.
            if (values == null || values.size() <= 1) {
                cell = TextUtil.escapeHtml(record.get(sortedNames[i]));
            } else {
                String nested = cell + "<table>";
                for (int j = 0; j < values.size(); j++) {
                    nested = nested + "<tr><td>" + TextUtil.escapeHtml((String) values.elementAt(j)) + "</td></tr>";
                }
                cell = nested + "</table>";
            }
            html = html + "<tr><td>" + TextUtil.escapeHtml(sortedNames[i]) + "</td><td>" + cell + "</td></tr>";
        }
        return html + "</table>";
    }
}
