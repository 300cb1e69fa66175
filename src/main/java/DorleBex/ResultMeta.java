package DorleBex;

/** Metadata of a result. */
public class ResultMeta {
}
