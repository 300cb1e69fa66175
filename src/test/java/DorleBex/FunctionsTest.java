package DorleBex;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class FunctionsTest {
    final Vector<String> logged = new Vector<String>();
    /**
     * Every onLog call is recorded as "level message".
     */
    final EvaluationContext ctx = new EvaluationContext(new Session(new LogWriter((LogListener) Proxy.newProxyInstance(
            LogListener.class.getClassLoader(), new Class<?>[] { LogListener.class }, (p, m, a) -> {
                if (m.getName().equals("onLog"))
                    logged.add(a[0] + " " + a[1]);
                return null;
            }))), false);

    Object call(String name, Object... args) throws Exception {
        return SqlFunction.find(name).evaluate(ctx, args);
    }

    String error(String name, Object... args) {
        return assertThrows(QueryException.class, () -> call(name, args)).getMessage();
    }

    @Test
    void floor() throws Exception {
        assertEquals(3, call("floor", 3.7));
        // FLOOR rounds toward negative infinity, so -3.2 gives -4. Numeric strings are parsed.
        assertEquals(-4, call("FLOOR", -3.2));
        assertEquals(2, call("FLOOR", "2.5"));
        assertNull(call("FLOOR", (Object) null));
        assertTrue(error("FLOOR").contains("FLOOR"));
        assertNull(SqlFunction.find("NOPE"));
    }

    @Test
    void greatest() throws Exception {
        assertEquals(10, call("GREATEST", 3, 10, 7));
        // Numeric strings are compared by value, and the original string is returned.
        assertEquals("10", call("GREATEST", "9", "10"));
        // Any null argument makes the result null.
        assertNull(call("GREATEST", 1, null, 3));
    }

    @Test
    void dateName() throws Exception {
        assertEquals("March", call("DATENAME", "month", "2024-03-15"));
        assertEquals("Friday", call("DATENAME", "dw", "2024-03-15"));
        assertEquals("3", call("DATENAME", "week", "2024-01-15"));
        assertEquals("123456", call("DATENAME", "mcs", "2024-03-15 10:20:30.123456"));
        assertEquals("The date part cannot be null.", error("DATENAME", null, "2024-03-15"));
        assertEquals("TZoffset is not yet supported.", error("DATENAME", "tz", "2024-03-15"));
        assertEquals("Invalid date-part string.", error("DATENAME", "fortnight", "2024-03-15"));
    }

    @Test
    void eomonth() throws Exception {
        assertEquals("2024-02-29", ((CalendarDate) call("EOMONTH", "2024-02-10")).format("yyyy-MM-dd"));
        // Adding one month to 31 January lands on the last day of February, which is 29 in 2024.
        assertEquals("2024-02-29T00:00:00Z", call("EOMONTH", "2024-01-31", 1).toString());
        assertEquals("2024-04-30", ((CalendarDate) call("EOMONTH", "2024-05-20", -1)).format("yyyy-MM-dd"));
        assertEquals("The value for month_to_add must be an integer.", error("EOMONTH", "2024-01-15", "two"));
        // A fractional month offset of 1.5 acts as 1.
        assertEquals("2024-02-29T00:00:00Z", call("EOMONTH", "2024-01-15", 1.5).toString());
        // An empty date is an error here, while a null date gives null.
        assertEquals("The value for start_date is not a valid date.", error("EOMONTH", ""));
        assertNull(call("EOMONTH", (Object) null));
    }

    @Test
    void extract() throws Exception {
        assertEquals(2024, call("EXTRACT", "year", "2024-03-15 10:20:30"));
        assertEquals(20, call("EXTRACT", "MINUTE", "2024-03-15 10:20:30"));
        assertEquals("The parameter 'week' is not supported!", error("EXTRACT", "week", "2024-03-15"));
        // EXTRACT returns null for an empty date instead of failing.
        assertNull(call("EXTRACT", "year", ""));
    }

    @Test
    void indexOf() throws Exception {
        // INDEXOF counts from 0 and ignores case, so "L" is found at 2.
        assertEquals(4, call("INDEXOF", "Hello World", "o"));
        assertEquals(7, call("INDEXOF", "Hello World", "o", 5));
        assertEquals(2, call("INDEXOF", "Hello", "L"));
        // A start offset past the end still finds the "o" at 4.
        assertEquals(4, call("INDEXOF", "Hello", "o", 99));
        assertNull(call("INDEXOF", "Hello", null));
        Locale locale = Locale.getDefault();
        // Under the Turkish locale, lowercasing "I" yields a dotless i. The match at 1 shows the
        // comparison does not depend on the default locale.
        Locale.setDefault(Locale.forLanguageTag("tr"));
        try {
            assertEquals(1, call("INDEXOF", "TITLE", "i"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    void patIndex() throws Exception {
        // PATINDEX counts from 1 and gives the position where the match starts.
        assertEquals(4, call("PATINDEX", "%lo%", "Hello"));
        assertEquals(1, call("PATINDEX", "H_l%", "Hello"));
        // Without a trailing %, the match must reach the end of the text.
        assertEquals(4, call("PATINDEX", "%lo", "Hello"));
        assertNull(call("PATINDEX", "", "x"));
        assertNull(call("PATINDEX", null, "x"));
        assertNull(call("PATINDEX", "%a%", null));
        assertEquals(1, call("PATINDEX", "%", "abc"));
        assertEquals(3, call("PATINDEX", "%l%o%", "Hello"));
        // "." is literal, so "abc" at position 1 does not match.
        assertEquals(5, call("PATINDEX", "%a.c%", "abc a.c"));
    }

    @Test
    void jsonAvg() throws Exception {
        assertEquals(3.0, call("JSON_AVG", "[1,2,3,4,5]", "$[x]"));
        // Nulls are skipped: (1 + 2 + 6) / 3 = 3.0.
        assertEquals(3.0, call("JSON_AVG", "{\"t\":{\"d\":[1,2,null,6]}}", "$.t.d[x]"));
        // Without a path, the whole array is used.
        assertEquals(2.0, call("JSON_AVG", "[1,3]"));
        assertEquals("The value a is not a numeric.", error("JSON_AVG", "[\"a\",1]", "$[x]"));
        assertNull(call("JSON_AVG", "[null,null]", "$[x]"));
    }

    @Test
    void jsonMax() throws Exception {
        assertEquals(5.0, call("JSON_MAX", "[1,5,3]", "$[x]"));
        assertEquals(9.0, call("JSON_MAX", "{\"t\":{\"d\":[1,2,9]}}", "t.d[*]"));
        // Empty strings are skipped rather than rejected.
        assertEquals(4.0, call("JSON_MAX", "[\"\",4]", "$[x]"));
        LineWriter lw = new LineWriter();
        lw.parse("{\"a\":[{\"v\":2},{\"v\":7}]}");
        assertEquals(7.0, call("JSON_MAX", lw, "$.a[x].v"));
        LineWriter array = new LineWriter();
        array.parse("[1,5,3]");
        assertEquals(5.0, call("JSON_MAX", array));
        assertNull(call("JSON_MAX", lw, "$.nope[x]"));
        // A missing path gives null and is logged at level 3 under FUNCTIONS.
        assertEquals(Arrays.asList("3 FUNCTIONS JSON_MAX: Path not found: $.nope"), logged);
    }

    @Test
    void dateRanges() {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        // Weeks start on Sunday: getValue() % 7 maps Sunday to 0 and Monday to 1.
        LocalDate week = today.minusDays(today.getDayOfWeek().getValue() % 7);
        // The quarter starts in month 1, 4, 7 or 10; May gives (5 - 1) / 3 * 3 + 1 = 4.
        LocalDate quarter = today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1);
        // Ranges are half-open: last is the first day after the range.
        assertRange("this_week", week, week.plusDays(7));
        assertRange("THIS_YEAR", today.withDayOfYear(1), today.withDayOfYear(1).plusYears(1));
        assertRange("Last_Quarter", quarter.minusMonths(3), quarter);
        assertNull(ctx.getRange("NEXT_WEEK"));
    }

    void assertRange(String name, LocalDate first, LocalDate last) {
        AbstractDataSource range = ctx.getRange(name);
        assertEquals(first + " 00:00:00", range.first().getValue());
        assertEquals(last + " 00:00:00", range.last().getValue());
    }
}
