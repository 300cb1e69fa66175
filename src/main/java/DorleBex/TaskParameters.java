package DorleBex;

/** The parameters of one task run. */
public class TaskParameters {
}
