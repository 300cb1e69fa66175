package DorleBex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class SqlTreeTest {
    /**
     * Printing must be stable: the printed text is parsed and printed again and has to come out
     * the same, so toSql output must itself be valid input.
     */
    private static String printed(String sql) {
        String out = SqlNode.parse(sql).toSql();
        assertEquals(out, SqlNode.parse(out).toSql());
        return out;
    }

    private static String withSchema(String sql) throws Exception {
        SqlStatement st = SqlNode.parse(sql);
        // The cast makes this helper usable for SELECT statements only. The default catalog is
        // "CRM" and the default schema is "Pipedrive".
        new QueryRewriter(null, new Vector<Exception>()).rewrite(st, new SchemaInfo("CRM", "Pipedrive"), SelectStack.of((SqlSelect) st));
        return st.toSql();
    }

    private static String distinctFrom(String where) throws Exception {
        // Wraps the predicate in a fixed SELECT on Deals and returns only the rewritten WHERE.
        return new DistinctFromRewriter().rewrite(SqlNode.parse("SELECT * FROM Deals WHERE " + where)).getWhere().toSql();
    }

    private static String named(String sql) throws Exception {
        SqlStatement st = SqlNode.parse(sql);
        new ColumnAliasVisitor(null, new Vector<Exception>()).visit((SqlQuery) st, null, new VisitContext());
        return st.toSql();
    }

    private static Vector<TableReference> dummyTables(String sql) {
        VisitContext ctx = new VisitContext();
        // The filter records its tables in ctx, which is what this helper returns.
        new DummyTableFilter(new Vector<Exception>()).apply(SqlNode.parse(sql), ctx);
        return ctx.getTables();
    }

    @Test
    void parseAndPrintBack() {
        // Keywords come out in upper case, identifiers in brackets, and an implicit alias gains
        // AS.
        assertEquals("SELECT [id], [title] AS [t] FROM [deals] WHERE [title] LIKE 'a%' ORDER BY [id] DESC LIMIT 10 OFFSET 20",
                printed("select id, title t from deals where title like 'a%' order by id desc limit 10 offset 20"));
        SqlStatement delete = SqlNode.parse("DELETE FROM Deals WHERE Id IN (SELECT Id FROM Deals WHERE Title LIKE 'Test%')");
        assertEquals("Deals", delete.getTable().getText());
        // getText gives the subquery as written, unbracketed, unlike toSql.
        assertEquals("SELECT Id FROM Deals WHERE Title LIKE 'Test%'", delete.getWhere().getSubquery().getText());
        // Offsets are 0-based and point at the offending token: "select a from t " is 16
        // characters, so "where" starts at 16 and the second "where" at 22.
        assertEquals("Syntax error at offset 22: expected value, found 'where'",
                assertThrows(ParseException.class, () -> SqlNode.parse("select a from t where where")).getMessage());
        // SqlNode.parse takes exactly one statement; the text after "select 1; " (offset 10) is
        // rejected.
        assertEquals("Syntax error at offset 10: expected end, found 'select'",
                assertThrows(ParseException.class, () -> SqlNode.parse("select 1; select 2")).getMessage());
        assertEquals("[d].*", new TableColumn(null, TableReference.builder(null, null, "Deals").alias("d").build(), false).toSql());
        // Under Turkish rules "i" upper-cases to a dotted capital I, so "limit" would not match
        // LIMIT if case mapping used the default locale. The finally block restores the locale so
        // other tests are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try {
            assertEquals("SELECT [id] FROM [deals] LIMIT 10", printed("select id from deals limit 10"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void translate() {
        ScannerWrapper wrapper = new ScannerWrapper();
        // Unlike SqlNode.parse, translate accepts several statements separated by ';'.
        assertEquals("SELECT 1; SELECT * FROM [Deals] AS [d]", wrapper.translate("select 1; select * from [Deals] d"));
        assertTrue(assertThrows(WrappedParseException.class, () -> wrapper.translate("select from")).getMessage()
                .startsWith("Syntax error at offset 7"));
        // The offset is that of the unmatched '(' (index 7), not the end of input.
        assertEquals("Unclosed '(' at offset 7", assertThrows(WrappedParseException.class, () -> wrapper.translate("select (1")).getMessage());
        Vector<String> names = new Vector<String>();
        new ScannerWrapper(new ScannerListener() {
            @Override
            public void onNames(String[] reported, boolean[] nullableSource) {
                names.addAll(Arrays.asList(reported));
            }
        }).translate("select * from t where ((select Id from Notes)) = 1");
        // Names come outer statement first, and a subquery inside extra parentheses is still
        // reported.
        assertEquals(Arrays.asList("t", "Notes"), names);
    }

    @Test
    void defaultCatalogAndSchema() throws Exception {
        assertEquals("SELECT * FROM [CRM].[Pipedrive].[Deals] AS [d] INNER JOIN [CRM].[Pipedrive].[Persons] AS [p] ON [d].[PersonId] = [p].[Id]"
                        + " WHERE [d].[Id] IN (SELECT [DealId] FROM [CRM].[Pipedrive].[DealsProducts])",
                withSchema("SELECT * FROM Deals d JOIN Persons p ON d.PersonId = p.Id WHERE d.Id IN (SELECT DealId FROM DealsProducts)"));
        // '#' temp tables are left unqualified. A name that already has a schema gains only the
        // catalog, and tables inside a parenthesized join are qualified too.
        assertEquals("SELECT * FROM [#TempProducts] INNER JOIN [CRM].[Other].[Deals] ON 1 = 1 INNER JOIN ([CRM].[Pipedrive].[a]"
                        + " INNER JOIN [CRM].[Pipedrive].[b] ON 2 = 2) ON 3 = 3",
                withSchema("SELECT * FROM #TempProducts JOIN Other.Deals ON 1 = 1 JOIN (a JOIN b ON 2 = 2) ON 3 = 3"));
        // The derived-table alias p is not qualified; only the table inside the subquery is.
        assertEquals("SELECT * FROM [CRM].[Pipedrive].[Deals] AS [d] INNER JOIN (SELECT [Id] FROM [CRM].[Pipedrive].[Persons]) AS [p] ON 1 = 1",
                withSchema("SELECT * FROM Deals d JOIN (SELECT Id FROM Persons) p ON 1 = 1"));
        SqlStatement delete = SqlNode.parse("DELETE FROM Deals WHERE Id = 1");
        // With no schema info and no select stack, names are only bracketed.
        new QueryRewriter(null, new Vector<Exception>()).rewrite(delete, null, null);
        assertEquals("DELETE FROM [Deals] WHERE [Id] = 1", delete.toSql());
    }

    @Test
    void distinctFromRewriting() throws Exception {
        assertEquals("[OrgId] IS NULL", distinctFrom("OrgId IS NOT DISTINCT FROM NULL"));
        // Comparing with NULL reduces to IS [NOT] NULL whichever side the NULL is on.
        assertEquals("[OrgId] IS NOT NULL", distinctFrom("NULL IS DISTINCT FROM OrgId"));
        assertEquals("(([Title] <> 'x' OR ([Title] IS NULL OR 'x' IS NULL)) AND NOT ([Title] IS NULL AND 'x' IS NULL))",
                distinctFrom("Title IS DISTINCT FROM 'x'"));
        // A subquery operand becomes EXISTS over a derived table whose columns are renamed with
        // __CDATA suffixes. The DISTINCT FROM inside the subquery is rewritten as well.
        assertEquals("EXISTS (SELECT [DealId__CDATA0] FROM (SELECT [DealId] AS [DealId__CDATA0] FROM [DealsProducts] WHERE [Quantity] IS NOT NULL)"
                        + " AS [NESTED_QRY__CDATA_1] WHERE (NOT ([Id] <> [DealId__CDATA0] OR ([Id] IS NULL OR [DealId__CDATA0] IS NULL))"
                        + " OR ([Id] IS NULL AND [DealId__CDATA0] IS NULL)))",
                distinctFrom("Id IS NOT DISTINCT FROM (SELECT DealId FROM DealsProducts WHERE Quantity IS DISTINCT FROM NULL)"));
        assertEquals("SELECT * FROM (SELECT [Id] FROM [Deals] WHERE [OrgId] IS NOT NULL) AS [x]",
                new DistinctFromRewriter().rewrite(SqlNode.parse("SELECT * FROM (SELECT Id FROM Deals WHERE OrgId IS DISTINCT FROM NULL) x")).toSql());
        // A NULL element of the row becomes an IS NULL test on the matching subquery column. IS
        // DISTINCT FROM turns into NOT EXISTS.
        assertEquals("NOT EXISTS (SELECT [a__CDATA0], [b__CDATA1] FROM (SELECT [a] AS [a__CDATA0], [b] AS [b__CDATA1] FROM [t])"
                        + " AS [NESTED_QRY__CDATA_1] WHERE ((NOT (1 <> [b__CDATA1] OR (1 IS NULL OR [b__CDATA1] IS NULL))"
                        + " OR (1 IS NULL AND [b__CDATA1] IS NULL)) AND [a__CDATA0] IS NULL))",
                distinctFrom("(NULL, 1) IS DISTINCT FROM (SELECT a, b FROM t)"));
        // Redundant parentheses around row elements are dropped before the rows are compared
        // element by element.
        assertEquals("([a] IS NOT NULL OR [b] IS NOT NULL)", distinctFrom("((a), (b)) IS DISTINCT FROM ((NULL), (NULL))"));
        assertEquals("([x] = 1 AND [Id] IN (SELECT [a] FROM [t] WHERE [b] IS NOT NULL))",
                distinctFrom("x = 1 AND Id IN (SELECT a FROM t WHERE b IS DISTINCT FROM NULL)"));
        // In a select list the rewritten predicate is wrapped in CASE ... THEN TRUE ELSE FALSE.
        assertEquals("SELECT CASE WHEN (([OrgId] <> [PersonId] OR ([OrgId] IS NULL OR [PersonId] IS NULL)) AND NOT ([OrgId] IS NULL"
                        + " AND [PersonId] IS NULL)) THEN TRUE ELSE FALSE END AS [d] FROM [Deals]",
                new DistinctFromRewriter().rewrite(SqlNode.parse("SELECT OrgId IS DISTINCT FROM PersonId AS d FROM Deals")).toSql());
        // Rows of different lengths are rejected with QueryException.
        QueryException error = assertThrows(QueryException.class, () -> distinctFrom("(1, 2) IS DISTINCT FROM (3)"));
        assertEquals("Number of elements in DISTINCT FROM lists must be equal. Left length = 2, Right length = 1.", error.getMessage());
    }

    @Test
    void namesUnnamedColumns() throws Exception {
        // Unnamed expressions get c1, c2...; plain column references and aliased expressions keep
        // their names.
        assertEquals("SELECT COUNT(*) AS [c1], 'x' AS [c2], UPPER([Title]) AS [t], [Id] FROM [Deals]",
                named("SELECT COUNT(*), 'x', UPPER(Title) AS t, Id FROM Deals"));
        // Numbering restarts at c1 in every SELECT, including scalar subqueries and UNION
        // branches.
        assertEquals("SELECT ? AS [c1], (SELECT COUNT(*) AS [c1] FROM [Deals]) AS [n] FROM [a] UNION SELECT 'x' AS [c1], 2 AS [c2] FROM [b]",
                named("SELECT ?, (SELECT COUNT(*) FROM Deals) AS n FROM a UNION SELECT 'x', 2 FROM b"));
    }

    @Test
    void selectWithoutFrom() {
        assertTrue(dummyTables("SELECT FLOOR(2.7) AS f").isEmpty());
        // When the outer SELECT has no FROM, tables of nested subqueries are collected in order,
        // with both sides of a join.
        Vector<TableReference> tables = dummyTables("SELECT (SELECT COUNT(*) FROM Deals WHERE Id IN (SELECT Id FROM (x JOIN y ON 1 = 1))) AS n");
        assertEquals("Deals x y", tables.get(0).getName() + " " + tables.get(1).getName() + " " + tables.get(2).getName());
        // An outer FROM means nothing is collected, even from subqueries.
        assertTrue(dummyTables("SELECT (SELECT COUNT(*) FROM Deals) AS n FROM Persons").isEmpty());
    }

    @Test
    void slices() throws Exception {
        TableReference deals = TableReference.builder(null, null, "Deals").build();
        TableReference persons = TableReference.builder(null, null, "Persons").build();
        NodeList<Column> columns = new NodeList<Column>();
        columns.add(new Column("Id", deals));
        columns.add(new Column("[Title]", deals));
        columns.add(new Column("Value", deals));
        columns.add(new Column("Name", persons));
        columns.add(new Column("Total", null));
        TaskSession session = new TaskSession();
        SliceFilterTask task = new SliceFilterTask(new TaskSource(new ColumnSet(columns)), session, new TaskOptions("Deals"));
        // Slice names are matched case-insensitively and without brackets ("id" matches Id,
        // "Title" matches [Title]). Columns not named in any slice, including other tables'
        // columns and the one with a null table, go to the last slice, Deals_2.
        task.run(new SliceParameters(new String[][]{{"id", "Title"}}, deals));
        assertEquals(2, session.size());
        assertEquals(columns.subList(0, 2), session.get("Deals_1"));
        assertEquals(columns.subList(2, 5), session.get("Deals_2"));
        // A null slice row is rejected with QueryException.
        assertEquals("Incorrect slicing parameters.", assertThrows(QueryException.class,
                () -> task.run(new SliceParameters(new String[][]{null}, deals))).getMessage());
        // An empty slice array is rejected too, even with a null source and null options.
        assertEquals("Incorrect slicing parameters.", assertThrows(QueryException.class,
                () -> new SliceFilterTask(null, session, null).run(new SliceParameters(new String[0][], deals))).getMessage());
    }
}
