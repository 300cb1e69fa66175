package DorleBex;

import java.util.Hashtable;

/** A column of a table. */
public class Column {
    private String name;
    private TableReference owner;
    private String type = "string";
    private Hashtable<String, String> properties = new Hashtable<String, String>();

    public Column(String name, TableReference owner) {
        this.name = name;
        this.owner = owner;
    }

    public String getName() {
        return name;
    }

    /** The owning table, or null. */
    public TableReference getOwner() {
        return owner;
    }

    /** The column as the statement's metadata: its type, API name (other:internalname), options and other properties. */
    FieldMeta toFieldMeta() {
        FieldMeta field = new FieldMeta(name, DataTypes.fromName(type), owner == null ? "" : owner.getName());
        for (String property : properties.keySet())
            field.setProperty(property, properties.get(property));
        return field;
    }

    /** Builds a column of a table; label, description, visibility, persistence and default value are kept by no one. */
    public static class Builder {
        private String schemaName;
        private String tableName;
        private Column column = new Column(null, null);

        public void setConnectionName(String value) {
        }

        public void setSchemaName(String value) {
            schemaName = value;
        }

        public void setTableName(String value) {
            tableName = value;
        }

        public void setName(String value) {
            column.name = value;
        }

        public void setType(String value) {
            column.type = value;
        }

        public void setLabel(String value) {
        }

        public void setVisible(boolean value) {
        }

        public void setDescription(String value) {
        }

        public void setPersisted(boolean value) {
        }

        public void setDefaultValue(String value) {
        }

        /** The key of the column in the API's answers. */
        public void setRemoteKey(String value) {
            column.properties.put("other:internalname", value);
        }

        public void setOptions(Hashtable options) {
            column.properties.putAll(options);
        }

        public void setProperty(String name, String value) {
            column.properties.put(name, value);
        }

        public Column build() {
            column.owner = TableReference.builder(schemaName, null, tableName).build();
            return column;
        }
    }
}
