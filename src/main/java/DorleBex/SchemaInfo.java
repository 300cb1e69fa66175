package DorleBex;

/** The default catalog and schema of a connection. */
public final class SchemaInfo {
    private final String catalog;
    private final String schema;

    public SchemaInfo(String catalog, String schema) {
        this.catalog = catalog;
        this.schema = schema;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getSchema() {
        return schema;
    }
}
