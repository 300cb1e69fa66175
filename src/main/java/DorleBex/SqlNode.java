package DorleBex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

/** A node of the SQL syntax tree. */
public abstract class SqlNode implements Cloneable, Serializable {
    /** The source text as typed, or null. */
    String text;

    /**
     * Parses one SQL statement.
     * @throws ParseException if the text is not valid SQL.
     */
    public static SqlStatement parse(String sql) {
        return new Parser(null, new Object()).parse(sql);
    }

    /** The SQL text of this node, keywords upper-case and names in brackets. */
    public abstract String toSql();

    /** The source text as typed, else toSql(). */
    public String getText() {
        return text != null ? text : toSql();
    }

    public String getName() {
        return null;
    }

    public TableReference getTable() {
        return null;
    }

    public DataType getType() {
        return null;
    }

    /** A deep copy. */
    @Override
    public SqlNode clone() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return (SqlNode) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new CoreException(e);
        }
    }

    static String quote(String name) {
        return "[" + name.replace("]", "]]") + "]";
    }

    static String join(List<? extends SqlNode> nodes) {
        StringBuilder sql = new StringBuilder();
        for (SqlNode node : nodes)
            sql.append(sql.length() > 0 ? ", " : "").append(node.toSql());
        return sql.toString();
    }
}
