/*
 * Base for named data sources that keep an evaluation context and a current position, and yield
 * their first and last typed values.
 */
package DorleBex;

abstract class AbstractDataSource {
    protected int pos;
    protected EvaluationContext context;

    protected AbstractDataSource(EvaluationContext context) {
        this.context = context;
    }

    protected void setPosition(int index) {
        pos = index;
    }

    public abstract String getName();
    public abstract TypedValue first();
    public abstract TypedValue last();
}
