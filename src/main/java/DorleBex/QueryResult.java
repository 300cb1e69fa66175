package DorleBex;

public class QueryResult {
}
