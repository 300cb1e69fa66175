package DorleBex;

public class ResultRow {
}
