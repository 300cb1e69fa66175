import DorleBex.PipedriveDriver2;
import DorleBex.QueryRequest;
import DorleBex.QueryResult;

/**
 * Runs a SELECT with a SQL function against the Pipedrive API (or its stand-in) and prints the rows.
 * Argument: the CompanyDomain, e.g. http://127.0.0.1:8080/pipedrive.com for the stand-in started by hand.
 */
public class QueryDeals {
    public static void main(String[] args) throws Exception {
        PipedriveDriver2 driver = new PipedriveDriver2();
        driver.getProperties().put("CompanyDomain", args.length > 0 ? args[0] : "http://127.0.0.1:8080/pipedrive.com");
        driver.getProperties().put("Schema", "Pipedrive");
        driver.getProperties().put("AuthScheme", "Basic");
        driver.getProperties().put("APIToken", args.length > 1 ? args[1] : "T");
        QueryResult result = driver.execute(new QueryRequest(driver, "SELECT Id, Title, FLOOR(Value) FROM Deals"));
        System.out.println(String.join("\t", result.getColumnNames()));
        while (result.next()) {
            String[] row = new String[result.getColumnNames().length];
            for (int i = 0; i < row.length; i++)
                row[i] = result.getString(i + 1);
            System.out.println(String.join("\t", row));
        }
    }
}
