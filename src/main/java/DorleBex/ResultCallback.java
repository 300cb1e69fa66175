package DorleBex;

/** Told of the results of a prepared expression. */
public interface ResultCallback {
}
