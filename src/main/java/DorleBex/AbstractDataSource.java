package DorleBex;

abstract class AbstractDataSource {
    protected int pos;
    protected SourceContext ctx;

    protected AbstractDataSource(SourceContext context) {
        ctx = context;
    }

    protected void setPosition(int index) {
        pos = index;
    }

    public abstract String getName();
    public abstract SourceRecord first();
    public abstract SourceRecord last();
}
