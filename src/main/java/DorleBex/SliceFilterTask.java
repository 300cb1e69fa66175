/*
 * Splits a column set into groups: each configured slice gathers the columns whose name is in the
 * slice and whose owner matches the configured table, and every column left unmatched goes into
 * one final group. configure supplies the slices and table; splitRows then appends to the caller's
 * lists, keeping each group and its name at the same index.
 */
package DorleBex;

import java.util.HashSet;
import java.util.List;

class SliceFilterTask extends SliceTask {
    private String[][] slices;
    private SqlNode table;

    public SliceFilterTask(TaskSource source, TaskSession session, TaskOptions options) {
        super(source, session, options);
    }

    @Override
    protected void configure(TaskParameters parameters) throws Exception {
        if (parameters instanceof SliceParameters) {
            SliceParameters sliceParameters = (SliceParameters) parameters;
            this.slices = sliceParameters.getSlices();
            this.table = sliceParameters.getTable();
        }
        // Also thrown when the parameters are not SliceParameters and the fields are still unset.
        if (this.slices == null || this.slices.length == 0 || this.table == null) {
            throw ErrorFactory.wrap(new TaskException("Incorrect slicing parameters."));
        }
    }

    @Override
    protected void splitRows(ColumnSet columnSet, List<NodeList<Column>> list, List<String> names) throws Exception {
        NodeList columns = columnSet.getColumns();
        HashSet matched = new HashSet();
        for (String[] slice : this.slices) {
            if (slice == null) {
                throw ErrorFactory.wrap(new TaskException("Incorrect slicing parameters."));
            }
            NodeList sliceColumns = new NodeList();
            for (Column column : (NodeList<Column>) columns) {
                if (column.getOwner() == null) {
                    continue;
                }
                for (String name : slice) {
                    // A column listed under two names in one slice is added to it twice, and a
                    // column can appear in several slices.
                    if (TaskUtil.namesMatch(column.getName(), name) && TaskUtil.namesMatch(column.getOwner().getName(), this.table.getName())) {
                        matched.add(column);
                        sliceColumns.add(column);
                    }
                }
            }
            if (!sliceColumns.isEmpty()) {
                list.add(sliceColumns);
                // The name comes from the index of the group just added, so names stay aligned
                // even if the list was not empty.
                names.add(getSliceName(list.size() - 1));
            }
        }
        // Ownerless columns are never matched. Example: 5 columns with 3 matched gives a final
        // group of 2; if all are matched, no extra group is added.
        if (matched.size() != columns.size()) {
            NodeList remaining = new NodeList();
            for (Column column : (NodeList<Column>) columns) {
                if (!matched.contains(column)) {
                    remaining.add(column);
                }
            }
            list.add(remaining);
            names.add(getSliceName(list.size() - 1));
        }
    }
}
