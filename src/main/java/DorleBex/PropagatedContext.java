package DorleBex;

/** What a visit passes down to the nested queries. */
public class PropagatedContext {
}
