/*
 * Template for tasks that split a source's column set into named column lists and store each list
 * in the session. run calls configure with the parameters first, then splitRows, which fills two
 * parallel lists. Last, it puts each list under the name at the same index.
 */
package DorleBex;

import java.util.List;
import java.util.Vector;

/** Splits the source's columns into named lists, put in the session. */
public abstract class SliceTask {
    protected TaskSource source;
    protected TaskSession session;
    protected TaskOptions options;

    public SliceTask(TaskSource source, TaskSession session, TaskOptions options) {
        this.source = source;
        this.session = session;
        this.options = options;
    }

    protected abstract void configure(TaskParameters parameters) throws Exception;

    protected abstract void splitRows(ColumnSet columnSet, List<NodeList<Column>> list, List<String> names) throws Exception;

    /** options name + "_" + (i + 1). */
    protected String getSliceName(int i) {
        // Slice numbers start at 1: with the name 'cols', index 0 gives 'cols_1'.
        return options.getName() + "_" + (i + 1);
    }

    public void run(TaskParameters parameters) throws Exception {
        configure(parameters);
        Vector<NodeList<Column>> list = new Vector<NodeList<Column>>();
        Vector<String> names = new Vector<String>();
        splitRows(source.getColumnSet(), list, names);
        // The loop follows the size of list, so splitRows must add a name for every list; extra
        // names are ignored.
        for (int i = 0; i < list.size(); i++)
            session.put(names.get(i), list.get(i));
    }
}
