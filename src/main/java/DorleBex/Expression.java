package DorleBex;

/** A condition. */
public abstract class Expression extends FilterNode {
}
