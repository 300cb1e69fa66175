package DorleBex;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test gets a fresh stub server that accepts token "T" and serves the data file. Tests assert
 * on the requests it records.
 */
class DriverTest {
    PipedriveApi api;

    @BeforeEach
    void start() throws Exception {
        api = PipedriveApi.start("T", "stubs/pipedrive-data.json");
    }

    @AfterEach
    void stop() {
        api.stop();
    }

    PipedriveDriver2 driver(String... properties) {
        PipedriveDriver2 d = new PipedriveDriver2();
        // The stub URL carries a path prefix, which is why every recorded request starts with
        // /pipedrive.com.
        d.getProperties().put("CompanyDomain", "http://127.0.0.1:" + api.port() + "/pipedrive.com");
        d.getProperties().put("AuthScheme", "Basic");
        d.getProperties().put("APIToken", "T");
        // Extra properties are name/value pairs that replace the defaults above. An odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < properties.length; i += 2)
            d.getProperties().put(properties[i], properties[i + 1]);
        return d;
    }

    static List<String> rows(PipedriveDriver2 d, String sql) throws Exception {
        QueryResult r = d.execute(new QueryRequest(d, sql));
        List<String> rows = new ArrayList<>();
        while (r.next()) {
            String[] values = new String[r.getColumnNames().length];
            for (int i = 0; i < values.length; i++)
                values[i] = r.getString(i + 1);
            rows.add(String.join(",", values));
        }
        return rows;
    }

    /**
     * Field-metadata requests are dropped, and the token and include_fields parameters are
     * stripped, so assertions see only paging and filters.
     */
    List<String> requests() {
        List<String> result = new ArrayList<>();
        for (String r : api.requests())
            if (!r.contains("Fields?start="))
                result.add(r.replaceAll("[?&]api_token=T", "").replaceAll("include_fields=[^&]*&?", ""));
        return result;
    }

    @Test
    void v1OffsetPagingWithTheDefaultListener() throws Exception {
        PipedriveDriver2 d = driver("PageSize", "2");
        // A request built without a listener uses the shared NullListener instance.
        assertSame(NullListener.getInstance(), new QueryRequest(d, "SELECT Id FROM Deals").getListener());
        assertEquals(Arrays.asList("1,Alpha", "2,Beta", "3,Gamma", "4,Delta", "5,Epsilon"), rows(d, "SELECT Id, Title FROM Deals"));
        // With five rows and a page size of 2, pages start at 0, 2 and 4. The one-row third page
        // ends paging, so no start=6 request is made.
        assertEquals(Arrays.asList("GET /pipedrive.com/api/v1/deals?limit=2&start=0", "GET /pipedrive.com/api/v1/deals?limit=2&start=2",
                "GET /pipedrive.com/api/v1/deals?limit=2&start=4"), requests());
    }

    @Test
    void v2CursorPaging() throws Exception {
        assertEquals(Arrays.asList("1,Alpha", "2,Beta", "3,Gamma", "4,Delta", "5,Epsilon"),
                rows(driver("Schema", "PipedriveV2", "PageSize", "2"), "SELECT Id, Title FROM Deals"));
        List<String> sent = requests();
        assertEquals(3, sent.size());
        // The first page carries no cursor, and each later page sends one.
        assertTrue(sent.get(0).startsWith("GET /pipedrive.com/api/v2/deals?limit=2") && !sent.get(0).contains("cursor="));
        // api.requests() is the raw list, so it still shows the include_fields parameter that
        // requests() removes.
        assertTrue(sent.get(1).contains("cursor=") && sent.get(2).contains("cursor=") && api.requests().get(3).contains("include_fields="));
    }

    @Test
    void idFilterPicksThePathTemplateAndV2InListIsAParameter() throws Exception {
        assertEquals(Arrays.asList("Gamma"), rows(driver(), "SELECT Title FROM Deals WHERE Id = 3"));
        // Id = 3 selects the single-item path instead of a list call.
        assertEquals(Arrays.asList("GET /pipedrive.com/api/v1/deals/3"), requests());
        assertEquals(Arrays.asList("Alpha", "Gamma"), rows(driver("Schema", "PipedriveV2"), "SELECT Title FROM Deals WHERE Id IN (1, 3)"));
        // The recorded list grows across both queries, so the IN query's request is at index 1.
        assertTrue(requests().get(1).matches("GET /pipedrive.com/api/v2/deals\\?ids=1,3&limit=500"), requests().get(1));
    }

    @Test
    void localFilterOrderAndLimitAndPushedOrder() throws Exception {
        assertEquals(Arrays.asList("Gamma", "Beta"), rows(driver(), "SELECT Title FROM Deals WHERE Value > 100 ORDER BY Value DESC LIMIT 2"));
        assertEquals(Arrays.asList("Alpha", "Beta"), rows(driver(), "SELECT Title FROM Deals LIMIT 2"));
        assertEquals(Arrays.asList("Gamma", "Epsilon", "Delta", "Beta", "Alpha"), rows(driver(), "SELECT Title FROM Deals ORDER BY Title DESC"));
        // The third query's sort is sent to the server rather than applied locally.
        assertTrue(requests().get(2).contains("sort=title DESC"), requests().get(2));
        QueryException e = assertThrows(QueryException.class, () -> rows(driver(), "SELECT Id FROM Deals WHERE Nope = 1"));
        assertTrue(e.getMessage().contains("Unrecognized Column"));
    }

    @Test
    void inactiveAndDeletedRowsAreHidden() throws Exception {
        assertEquals(Arrays.asList("Ann", "Cid"), rows(driver(), "SELECT Name FROM Persons"));
        assertEquals(Arrays.asList("Ann", "Cid"), rows(driver("Schema", "PipedriveV2"), "SELECT Name FROM Persons"));
    }

    @Test
    void relationalChildRows() throws Exception {
        // With a page size of 1 the parent is still paged through, and each option becomes a row
        // carrying the parent's Name.
        assertEquals(Arrays.asList("Gold,Tier", "Silver,Tier"), rows(driver("PageSize", "1"), "SELECT Label, Name FROM DealFieldsOptions"));
        assertEquals(Arrays.asList("1"), rows(driver(), "SELECT PersonId FROM RecentsParticipants"));
    }

    @Test
    void statisticsDateWindow() throws Exception {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        assertEquals(Arrays.asList("40"), rows(driver(), "SELECT WonConversion FROM PipelineDealsConversionRates WHERE PipelineId = 1"));
        // Without date filters the window runs from yesterday to today in UTC.
        assertEquals("GET /pipedrive.com/api/v1/pipelines/1/conversion_statistics?start_date=" + today.minusDays(1) + "&end_date=" + today,
                requests().get(0));
        rows(driver(), "SELECT * FROM PipelineDealsConversionRates WHERE PipelineId = 1 AND EndDate = '2024-03-10'");
        // Given only EndDate, the start is one day earlier, and end_date is sent first.
        assertTrue(requests().get(1).contains("end_date=2024-03-10&start_date=2024-03-09"), requests().get(1));
    }

    @Test
    void updateTimeWindowOnV2() throws Exception {
        assertEquals(Arrays.asList("Beta", "Delta"), rows(driver("Schema", "PipedriveV2"), "SELECT Title FROM Deals WHERE UpdateTime > '2024-06-01 10:00:00'"));
        // A strict greater-than on a timestamp is sent as updated_since one second later.
        assertTrue(requests().get(0).contains("updated_since=2024-06-01T10:00:01Z"), requests().get(0));
        int year = LocalDate.now(ZoneOffset.UTC).getYear();
        Path data = Files.createTempFile("deals", ".json");
        // The data is rewritten with a current-year row so THIS_YEAR matches whenever the test
        // runs.
        Files.writeString(data, "{\"deals\": [{\"id\": 1, \"title\": \"Old\", \"update_time\": \"2001-05-05T00:00:00Z\"},"
                + " {\"id\": 2, \"title\": \"New\", \"update_time\": \"" + year + "-01-01T00:00:00Z\"}], \"dealFields\": []}");
        api.stop();
        // The replacement server is stopped by the @AfterEach method.
        api = PipedriveApi.start("T", data.toString());
        assertEquals(Arrays.asList("New"), rows(driver("Schema", "PipedriveV2"), "SELECT Title FROM Deals WHERE UpdateTime = THIS_YEAR"));
        // THIS_YEAR is sent as the half-open span from 1 January to the next 1 January.
        assertTrue(requests().get(0).contains("updated_since=" + year + "-01-01T00:00:00Z&updated_until=" + (year + 1) + "-01-01T00:00:00Z"), requests().get(0));
    }

    @Test
    void authenticationAndItsErrors() throws Exception {
        assertEquals(Arrays.asList("Alpha"), rows(driver("AuthScheme", "OAuth", "OAuthAccessToken", "T"), "SELECT Title FROM Deals WHERE Id = 1"));
        PipedriveDriver2 noToken = driver();
        // Removing "apitoken" clears "APIToken", so property names match regardless of case.
        noToken.getProperties().remove("apitoken");
        assertEquals("Api Token is required connection property", assertThrows(QueryException.class, () -> rows(noToken, "SELECT Id FROM Deals")).getMessage());
        assertEquals(196611, assertThrows(QueryException.class, () -> rows(driver("AuthScheme", "OAuth"), "SELECT Id FROM Deals")).getCode());
        assertEquals("Invalid company domain", assertThrows(QueryException.class,
                () -> rows(driver("CompanyDomain", "acme.pipedrive.com"), "SELECT Id FROM Deals")).getMessage());
        assertEquals("unauthorized access", assertThrows(QueryException.class, () -> rows(driver("APIToken", "bad"), "SELECT Id FROM Deals")).getMessage());
    }

    @Test
    void apiErrorAndPageSizeError() {
        assertEquals("Deal not found", assertThrows(QueryException.class, () -> rows(driver(), "SELECT Title FROM Deals WHERE Id = 99")).getMessage());
        assertEquals("Maximum page size supported by Deals table is 500.",
                assertThrows(QueryException.class, () -> rows(driver("PageSize", "600"), "SELECT Title FROM Deals")).getMessage());
    }

    @Test
    void functionsDateRangesAndSelectWithoutFrom() throws Exception {
        assertEquals(Arrays.asList("Gamma,March,300"),
                rows(driver(), "SELECT Title, DATENAME('month', '2024-03-15') AS m, FLOOR(Value) AS f FROM Deals WHERE Id = 3"));
        assertEquals(Arrays.asList("Alpha", "Gamma", "Epsilon"), rows(driver(), "SELECT Title FROM Deals WHERE AddTime < THIS_YEAR"));
        int sent = api.requests().size();
        assertEquals(Arrays.asList("2"), rows(driver(), "SELECT FLOOR(2.7) AS f"));
        assertEquals(sent, api.requests().size());
    }

    @Test
    void resultStatePagingTokens() {
        ResultState state = new ResultState(new Session(new LogWriter()));
        List<ResultRow> rows = Arrays.asList(new ResultRow(null));
        Cursor cursor = () -> { };
        state.setMeta(null, null, cursor);
        assertSame(cursor, state.getPrimaryCursor());
        state.setResult(new PageInfo("p1", null, "p2"), "r", rows, 2);
        assertSame(rows, state.getRowsFor("p2"));
        assertNull(state.getRowsFor("p1"));
        state.reset();
        assertNull(state.getResultRows());
        assertEquals(-1, state.getRowCount());
        assertNull(state.getLastNextToken());
    }

    @Test
    void childTableThroughItsParentOrItsKey() throws Exception {
        assertEquals(Arrays.asList("1,10", "3,10", "3,11"), rows(driver(), "SELECT DealId, UserId FROM DealsFollowers"));
        assertEquals(Arrays.asList("GET /pipedrive.com/api/v1/deals?limit=500&start=0", "GET /pipedrive.com/api/v1/deals/1/followers?limit=500&start=0",
                "GET /pipedrive.com/api/v1/deals/3/followers?limit=500&start=0"), requests());
        assertEquals(Arrays.asList("10", "11"), rows(driver(), "SELECT UserId FROM DealsFollowers WHERE DealId = 3"));
        assertEquals("GET /pipedrive.com/api/v1/deals/3/followers?limit=500&start=0", requests().get(3));
    }

    @Test
    void restrictedInBatchesOfParentKeys() throws Exception {
        assertEquals(Arrays.asList("1,7", "3,8"), rows(driver(), "SELECT DealId, ProductId FROM DealsProducts"));
        assertEquals("GET /pipedrive.com/api/v2/deals/products?deal_ids=1,3&limit=500", requests().get(1));
        assertEquals(2, requests().size());
    }

    @Test
    void deleteByIdThenTheRowIsGone() throws Exception {
        PipedriveDriver2 d = driver();
        // After the delete, the next query still asks the server for note 7 by id.
        assertEquals(1, d.execute(new QueryRequest(d, "DELETE FROM Notes WHERE Id = 8")).getAffectedRows());
        assertEquals(Arrays.asList("Call back"), rows(d, "SELECT Content FROM Notes WHERE Id = 7"));
        assertEquals(Arrays.asList("DELETE /pipedrive.com/api/v1/notes/8", "GET /pipedrive.com/api/v1/notes/7"), requests());
        assertEquals(Arrays.asList("7", "9"), rows(d, "SELECT Id FROM Notes"));
        // The extra Title condition is checked first; a mismatch sends no DELETE and reports 0
        // rows.
        assertEquals(0, d.execute(new QueryRequest(d, "DELETE FROM Deals WHERE Id = 5 AND Title = 'Beta'")).getAffectedRows());
        assertEquals(1, d.execute(new QueryRequest(d, "DELETE FROM Deals WHERE Id = 5 AND Title = 'Epsilon'")).getAffectedRows());
        List<String> sent = requests();
        assertEquals("DELETE /pipedrive.com/api/v1/deals/5", sent.get(sent.size() - 1));
    }

    @Test
    void deleteNeedsAnExactKeyOutsideAnInSubquery() throws Exception {
        // Every condition that does not pin exact ids is rejected before any DELETE is sent.
        for (String where : new String[]{"Id NOT IN (SELECT Id FROM Deals WHERE Value > 100)", "Id IN (SELECT Id FROM Deals) AND Title = 'x'", "Id <> 2",
                "NOT (Id = 2)", "Id = 2 OR Id = 3"}) {
            PipedriveDriver2 d = driver();
            assertEquals("A filter on deals/{id} is required.",
                    assertThrows(QueryException.class, () -> d.execute(new QueryRequest(d, "DELETE FROM Deals WHERE " + where))).getMessage());
        }
        PipedriveDriver2 d = driver();
        assertEquals("A filter on deals/{id} is required.", assertThrows(QueryException.class, () -> d.execute(new QueryRequest(d, "DELETE FROM Deals"))).getMessage());
        assertTrue(requests().stream().noneMatch(r -> r.startsWith("DELETE")), requests().toString());
    }

    @Test
    void bulkDeleteWithIdsFromASubquery() throws Exception {
        // Subquery ids are sent in one bulk DELETE. Each returned row holds id, success flag and
        // count.
        assertEquals(Arrays.asList("1,true,1", "4,true,1"), rows(driver(), "DELETE FROM Deals WHERE Id IN (SELECT Id FROM Deals WHERE Value < 100)"));
        assertEquals("DELETE /pipedrive.com/api/v1/Deals?ids=1,4", requests().get(1));
        assertEquals(Arrays.asList("3,true,1"), rows(driver(), "DELETE FROM Deals WHERE Id IN (SELECT Id FROM Deals WHERE Title LIKE 'G%')"));
        // An empty subquery sends no DELETE, so only two are recorded in total.
        assertEquals(Arrays.asList(), rows(driver(), "DELETE FROM Deals WHERE Id IN (SELECT Id FROM Deals WHERE Value > 1000)"));
        assertEquals(2, requests().stream().filter(r -> r.startsWith("DELETE")).count());
    }

    @Test
    void batchedDeleteChecksThatIdsExist() throws Exception {
        // With a batch size of 1, an id missing from DealFields is reported as failed and no
        // DELETE is sent for it.
        assertEquals(Arrays.asList("1,true,1,null", "3,false,0,Id not found."),
                rows(driver("BatchSize", "1"), "DELETE FROM DealFields WHERE Id IN (SELECT Id FROM Persons)"));
        List<String> deletes = new ArrayList<>();
        for (String r : requests())
            if (r.startsWith("DELETE"))
                deletes.add(r);
        assertEquals(Arrays.asList("DELETE /pipedrive.com/api/v1/DealFields?ids=1"), deletes);
    }

    @Test
    void rowByRowDelete() throws Exception {
        assertEquals(Arrays.asList("7,true", "8,true"), rows(driver(), "DELETE FROM Notes WHERE Id IN (SELECT Id FROM Notes WHERE DealId = 1)"));
        assertEquals(Arrays.asList("DELETE /pipedrive.com/api/v1/notes/7", "DELETE /pipedrive.com/api/v1/notes/8"), requests().subList(1, 3));
        // Row-by-row deletes report a per-row error message when an id is missing.
        assertEquals(Arrays.asList("1,false,Note not found", "3,false,Note not found"), rows(driver(), "DELETE FROM Notes WHERE Id IN (SELECT Id FROM Persons)"));
    }

    @Test
    void customFieldsWithOptionLabelsAndDateRanges() throws Exception {
        assertEquals(Arrays.asList("1,Gold,2024-01-01 - 2024-12-31"), rows(driver(), "SELECT Id, Tier, [Contract Term] FROM Deals WHERE Id = 1"));
        // UseSimpleNames turns the spaced name into Contract_Term; the bracketed form works
        // without it.
        assertEquals(Arrays.asList("2024-01-01 - 2024-12-31"), rows(driver("UseSimpleNames", "true"), "SELECT Contract_Term FROM Deals WHERE Id = 1"));
    }
}
