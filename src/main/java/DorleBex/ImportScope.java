package DorleBex;

/** What an import covers. */
public class ImportScope {
}
