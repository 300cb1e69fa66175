/*
 * Turns a schema resource into Column objects and declares them on a statement. loadColumns parses
 * the XML resource, builds one Column per attr element from that element's attributes and returns
 * them in document order. saveColumns then converts each one to FieldMeta and adds it to the
 * fields of the sink's context.
 */
package DorleBex;

import java.io.InputStream;
import java.util.ArrayList;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Reads the declared columns of a table from DorleBex/schema/SCHEMA/FILE: one attr element per column, with its
 * name, xs:type and other:* properties. A table without a file declares none.
 */
public class ColumnLoader {
    public static ArrayList<Column> loadColumns(String connectionName, String schemaName, String tableName, String file,
                                                ConnectionSettings connection) throws QueryException {
        ArrayList<Column> columns = new ArrayList<Column>();
        // A relative resource name resolves against this class's package, and try-with-resources
        // closes the stream on every path.
        try (InputStream in = ColumnLoader.class.getResourceAsStream("schema/" + schemaName + "/" + file)) {
            if (in == null)
                return columns;
            // getElementsByTagName searches the whole tree, so attr elements at any depth are
            // taken, in document order.
            NodeList attrs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("attr");
            for (int i = 0; i < attrs.getLength(); i++) {
                NamedNodeMap values = ((Element) attrs.item(i)).getAttributes();
                Column.Builder builder = new Column.Builder();
                builder.setSchemaName(schemaName);
                builder.setTableName(tableName);
                for (int j = 0; j < values.getLength(); j++) {
                    // The default factory is not namespace-aware, so prefixed names such as
                    // xs:type and other:internalname stay whole and compare as plain strings.
                    String name = values.item(j).getNodeName();
                    String value = values.item(j).getNodeValue();
                    // Unrecognised attributes become column properties, e.g. an attribute
                    // other:x="y" becomes property other:x with value y.
                    if (name.equals("name"))
                        builder.setName(value);
                    else if (name.equals("xs:type"))
                        builder.setType(value);
                    else if (name.equals("other:internalname"))
                        builder.setRemoteKey(value);
                    else
                        builder.setProperty(name, value);
                }
                // build sets the owner from the schema and table names, so each column carries its
                // table.
                columns.add(builder.build());
            }
        } catch (Exception ex) {
            // Any failure, whether a parse or I/O error or a runtime error in the loop, is
            // rethrown as one error naming the table and the cause's message; columns built so far
            // are discarded.
            throw ErrorBuilder.error(0, "Cannot read the columns of {0}: {1}", new Object[]{tableName, SettingsUtil.messageOf(ex)});
        }
        return columns;
    }

    /** Declares the columns on the statement that the sink belongs to. */
    public static void saveColumns(ArrayList<Column> columns, FetchJobInput sink) {
        // Each column is converted through toFieldMeta, so its type, internal name and other
        // properties go with it.
        for (Column column : columns)
            sink.getContext().getFields().add(column.toFieldMeta());
    }
}
