package DorleBex;

/** A query used as a source of rows. */
public interface QueryTable extends SourceTable {
    FilterNode getLimitExpression();

    int getLimit();
}
