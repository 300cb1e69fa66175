package DorleBex;

import java.util.Locale;
import java.util.Vector;

/**
 * The SQL engine: reads SQL text into a syntax tree (tokenizer and recursive descent) and prints it back.
 * Token kinds sent to onEvent: 'i' name or keyword, 'q' quoted name, 's' string, 'n' number, 'p' parameter, 'o' symbol.
 */
public class Parser extends SecurityConfig {
    /**
     * The words are padded with spaces on both ends, so a lookup of " WORD " matches whole words
     * only. A listed word is never a bare name; it works as a name only when quoted.
     */
    private static final String RESERVED = " SELECT FROM WHERE AND OR NOT IN IS LIKE AS ON JOIN INNER LEFT RIGHT FULL CROSS"
            + " OUTER UNION ALL ORDER BY LIMIT OFFSET CASE WHEN THEN ELSE END EXISTS DISTINCT NULL TRUE FALSE INSERT INTO"
            + " VALUES UPDATE SET DELETE ASC DESC ";

    private ScannerCallback events;
    private boolean strict = true;
    private String header = "";
    private String footer = "";
    private String prefix = "";
    /**
     * sql, tokens, pos and names hold the state of one parse. Because they are shared instance
     * fields, statements locks syncObject around each parse.
     */
    private String sql;
    private Vector<Token> tokens;
    private int pos;
    private Vector<String> names;

    public Parser(ScannerCallback events, Object syncObject) {
        super(syncObject);
        this.events = events;
    }

    /** true (default): exactly one statement; false: statements separated by ';'. */
    public void setStrict(boolean value) {
        strict = value;
    }

    public void setHeader(String value) {
        header = value;
    }

    public void setFooter(String value) {
        footer = value;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    /** The first statement of the text. */
    public SqlStatement parse(String text) {
        // Every statement is parsed, so an error after the first one still throws, but only the
        // first is returned.
        return statements(text).get(0);
    }

    /** header + the statements printed back, each after the prefix, joined by "; " + footer. */
    public String parseString(String text) {
        // Example: with header "H", prefix "P", footer "F" and statements a and b, the result is
        // "HPa; PbF". The footer appears once, at the end.
        StringBuilder out = new StringBuilder(header);
        Vector<SqlStatement> list = statements(text);
        for (int i = 0; i < list.size(); i++)
            out.append(i > 0 ? "; " : "").append(prefix).append(list.get(i).toSql());
        return out.append(footer).toString();
    }

    private Vector<SqlStatement> statements(String text) {
        synchronized (syncObject) {
            tokenize(text);
            Vector<SqlStatement> list = new Vector<SqlStatement>();
            list.add(statement());
            // A trailing ';' before the end is allowed even in strict mode. Only a second
            // statement throws.
            while (accept(";") && peek().kind != 'e') {
                if (strict)
                    throw error("end");
                list.add(statement());
            }
            // Anything left after the last statement that is not ';' is an error.
            if (peek().kind != 'e')
                throw error("';' or end");
            return list;
        }
    }

    /**
     * Splits the text into tokens and checks that parentheses balance. The list always ends with
     * an 'e' token at offset n, so look-ahead never runs past it.
     */
    private void tokenize(String text) {
        sql = text;
        pos = 0;
        tokens = new Vector<Token>();
        IntStack parens = new IntStack();
        int i = 0, n = text.length();
        while (true) {
            while (i < n && Character.isWhitespace(text.charAt(i)))
                i++;
            if (i >= n)
                break;
            char c = text.charAt(i), kind;
            int start = i;
            String value = null;
            // Strings use '...'; names use "..." or [...]. Doubling the closing character escapes
            // it: 'it''s' reads as it's, and [a]]b] reads as a]b.
            if (c == '\'' || c == '"' || c == '[') {
                char close = c == '[' ? ']' : c;
                StringBuilder b = new StringBuilder();
                // On a doubled close, the first character is skipped and the second is appended.
                for (i++; i < n && (text.charAt(i) != close || i + 1 < n && text.charAt(i + 1) == close); i++) {
                    if (text.charAt(i) == close)
                        i++;
                    b.append(text.charAt(i));
                }
                // i++ steps past the closing character. Reaching the end first means the quote was
                // never closed.
                if (i++ >= n)
                    throw new ParseException("Syntax error at offset " + start + ": expected " + close + ", found end");
                kind = c == '\'' ? 's' : 'q';
                value = b.toString();
            } else if (Character.isDigit(c)) {
                // Digits and dots are taken as-is, so 1.2.3 is one number token. 1e5 reads as 1
                // followed by the name e5.
                while (i < n && (Character.isDigit(text.charAt(i)) || text.charAt(i) == '.'))
                    i++;
                kind = 'n';
            } else if (Character.isLetter(c) || c == '_' || c == '#' || c == '@') {
                for (i++; i < n && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_' || text.charAt(i) == '#'); i++)
                    ;
                kind = c == '@' ? 'p' : 'i';
            } else {
                // <>, <=, >= and != form one token. Every other character is a one-character
                // symbol. The i + 1 < n test keeps substring in range.
                i += i + 1 < n && " <> <= >= != ".contains(" " + text.substring(i, i + 2) + " ") ? 2 : 1;
                // The stack holds the offsets of open '(' so the error can report the innermost
                // one left unclosed. Parentheses inside quotes never reach here.
                if (c == '(')
                    parens.push(start);
                if (c == ')' && parens.size() == 0)
                    throw new ParseException("Unexpected ')' at offset " + start);
                if (c == ')')
                    parens.pop();
                kind = c == '?' ? 'p' : 'o';
            }
            // Quoted tokens keep the unescaped text. All others keep the raw source slice. at and
            // end stay source offsets for error messages.
            tokens.add(new Token(kind, start, i, value != null ? value : text.substring(start, i)));
            // Events fire as tokens are read, before parsing, so a later syntax error still
            // follows events already sent.
            if (events != null)
                events.onEvent(kind);
        }
        if (parens.size() > 0)
            throw new ParseException("Unclosed '(' at offset " + parens.peek());
        tokens.add(new Token('e', n, n, ""));
    }

    /**
     * names collects the plain table names of this statement and is reported once the statement is
     * parsed.
     */
    private SqlStatement statement() {
        int start = peek().at;
        names = new Vector<String>();
        SqlStatement st;
        if (accept("INSERT")) {
            expect("INTO");
            SqlInsert insert = new SqlInsert();
            insert.setTable(tableRef(false));
            if (accept("(")) {
                do insert.getColumns().add(new ColumnReference(name())); while (accept(","));
                expect(")");
            }
            // INSERT takes a single SELECT here, not a UNION, ORDER BY or LIMIT.
            if (is("SELECT"))
                insert.query = select();
            else {
                expect("VALUES");
                expect("(");
                // Only one VALUES row is read.
                do insert.getValues().add(value()); while (accept(","));
                expect(")");
            }
            st = insert;
        } else if (accept("UPDATE")) {
            SqlUpdate update = new SqlUpdate();
            update.setTable(tableRef(false));
            expect("SET");
            do {
                update.getColumns().add(new ColumnReference(name()));
                expect("=");
                update.getValues().add(value());
            } while (accept(","));
            st = update;
        } else if (accept("DELETE")) {
            expect("FROM");
            st = new SqlDelete();
            st.setTable(tableRef(false));
        } else
            st = query();
        // UPDATE and DELETE read their WHERE here. A query reads its WHERE inside select.
        if ((st instanceof SqlUpdate || st instanceof SqlDelete) && accept("WHERE"))
            st.setWhere(cond());
        // The text runs from the first token to the start of the next unread token, trimmed, so it
        // never includes the ';'.
        st.text = sql.substring(start, peek().at).trim();
        if (events != null)
            events.onNames(names.toArray(new String[0]), null);
        return st;
    }

    private SqlQuery query() {
        SqlQuery query = select();
        while (accept("UNION")) {
            boolean all = accept("ALL");
            // UNIONs nest to the left: A UNION B UNION ALL C gives ((A, B), C). ORDER BY and LIMIT
            // then apply to the whole compound.
            query = new SqlCompoundQuery(query, all, select());
        }
        if (accept("ORDER")) {
            expect("BY");
            do {
                // ORDER BY accepts column references only, not expressions.
                ColumnReference column = column();
                SortDirection direction = accept("DESC") ? SortDirection.Desc : SortDirection.Asc;
                if (direction == SortDirection.Asc)
                    accept("ASC");
                query.orderBy.add(new OrderSpec(column, direction));
            } while (accept(","));
        }
        if (accept("LIMIT")) {
            // OFFSET is read only after a LIMIT.
            query.limit = value();
            if (accept("OFFSET"))
                query.offset = value();
        }
        return query;
    }

    private SqlSelect select() {
        int start = peek().at;
        expect("SELECT");
        SqlSelect select = new SqlSelect(null);
        do select.getColumns().add(item()); while (accept(","));
        if (accept("FROM"))
            select.setTable(joins(tableRef(true)));
        if (accept("WHERE"))
            select.setWhere(cond());
        select.text = sql.substring(start, peek().at).trim();
        return select;
    }

    private QueryColumn item() {
        if (accept("*"))
            return new WildcardColumn();
        // t.* is detected by looking two tokens ahead. After name() consumes t, pos += 2 skips '.'
        // and '*'.
        if (isName() && isAt(pos + 1, ".") && isAt(pos + 2, "*")) {
            TableColumn column = new TableColumn(null, TableReference.builder(null, null, name()).build(), false);
            pos += 2;
            return column;
        }
        FilterNode value = value();
        // IS [NOT] DISTINCT FROM in the select list becomes a CaseNode, and whether NOT was
        // present is passed on.
        if (accept("IS")) {
            boolean simple = accept("NOT");
            expect("DISTINCT");
            expect("FROM");
            FilterNode second = value();
            return new CaseNode(value, second, simple, alias());
        }
        String alias = alias();
        boolean aliased = alias != null;
        if (value instanceof ColumnReference)
            return new ColumnReference(value.getTable(), value.getName(), alias, null, aliased, null);
        if (value instanceof FunctionNode)
            return new FunctionColumn(value.getName(), alias, ((FunctionNode) value).getArgs(), aliased, null, null);
        if (value instanceof SubqueryNode)
            return new SubqueryColumn(alias, aliased, (SubqueryNode) value);
        // A parameter becomes a ValueColumn and any other literal an ExpressionColumn. A list such
        // as (1, 2) reaches the error.
        if (value instanceof Literal && value.getType().getKind() == ValueType.PARAMETER)
            return new ValueColumn(null, alias, value, null, null);
        if (value instanceof Literal)
            return new ExpressionColumn(alias, (Literal) value, aliased);
        throw error("column");
    }

    private String alias() {
        // After AS a name is required. Without AS, a reserved word or a non-name ends the item
        // with no alias.
        return accept("AS") || isName() ? name() : null;
    }

    /**
     * Only FROM and JOIN positions pass derived, which allows (SELECT ...) with a required alias.
     * A parenthesised join such as (a JOIN b) x takes an optional alias.
     */
    private TableReference tableRef(boolean derived) {
        if (accept("(")) {
            if (derived && is("SELECT")) {
                SqlSelect query = select();
                expect(")");
                accept("AS");
                String alias = name();
                return TableReference.builder(null, null, alias).alias(alias).subquery(query).build();
            }
            TableReference nested = joins(tableRef(false));
            expect(")");
            String alias = alias();
            return TableReference.builder(null, null, alias).alias(alias).nestedTable(nested).build();
        }
        // Dotted parts shift left and only the last three are kept: db.s.t calls builder("s",
        // "db", "t"), and a.b.c.d keeps b, c, d.
        String[] parts = {null, null, name()};
        while (accept(".")) {
            parts[0] = parts[1];
            parts[1] = parts[2];
            parts[2] = name();
        }
        // Only plain table names are recorded. Derived and nested tables add the names found
        // inside them.
        names.add(parts[2]);
        return TableReference.builder(parts[1], parts[0], parts[2]).alias(alias()).build();
    }

    /** Hangs the joins that follow off the table, each off the one before it. */
    private TableReference joins(TableReference table) {
        // A bare JOIN means INNER. The first matching type wins, and OUTER is optional after any
        // type.
        String type = accept("JOIN") ? "INNER" : null;
        for (String word : new String[]{"INNER", "LEFT", "RIGHT", "FULL", "CROSS"})
            if (type == null && accept(word)) {
                type = word;
                accept("OUTER");
                expect("JOIN");
            }
        if (type == null)
            return table;
        TableReference next = tableRef(true);
        // ON is optional, as for CROSS JOIN.
        FilterNode on = accept("ON") ? cond() : null;
        // The recursion hangs each following join off the table before it: in a JOIN b JOIN c, b
        // hangs off a and c off b.
        table.join = new JoinClause(type, joins(next), on, null, null);
        return table;
    }

    /**
     * OR binds loosest, then AND, then NOT. Chains nest to the left.
     */
    private FilterNode cond() {
        FilterNode left = and();
        while (accept("OR"))
            left = new LogicalExpression(left, LogicalOperator.Or, and());
        return left;
    }

    private FilterNode and() {
        FilterNode left = not();
        while (accept("AND"))
            left = new LogicalExpression(left, LogicalOperator.And, not());
        return left;
    }

    private FilterNode not() {
        if (accept("NOT"))
            return new NotNode(not());
        if (accept("EXISTS")) {
            expect("(");
            SqlSelect query = select();
            expect(")");
            return new ExistsNode(query);
        }
        // '(' may open a grouped condition or a value such as a list or a subquery, so a condition
        // is tried first. For (a) = 1, cond fails at ')' and the text is read again as a list.
        if (is("(")) {
            int save = pos;
            int reported = names.size();
            try {
                pos++;
                FilterNode inner = cond();
                expect(")");
                return inner;
            } catch (ParseException e) {
                pos = save; // not a condition: read a value
                // Drops the names added during the failed attempt so they are not reported twice.
                names.setSize(reported);
            }
        }
        return predicate(value());
    }

    private FilterNode predicate(FilterNode left) {
        Token t = peek();
        // Operators match the exact text of an 'o' token. "!=" is read as NOT_EQUAL.
        for (FilterOperator op : FilterOperator.values())
            if (t.kind == 'o' && (t.text.equals(op.getText()) || t.text.equals("!=") && op == FilterOperator.NOT_EQUAL)) {
                pos++;
                return new ComparisonNode(left, op, value());
            }
        if (accept("IS")) {
            boolean not = accept("NOT");
            if (accept("NULL"))
                return new ComparisonNode(left, not ? FilterOperator.IS_NOT : FilterOperator.IS, Literal.nullValue());
            expect("DISTINCT");
            expect("FROM");
            return new ComparisonNode(left, not ? FilterOperator.NOT_DISTINCT_FROM : FilterOperator.DISTINCT_FROM, value());
        }
        // NOT before LIKE or IN wraps the comparison in a NotNode. IN must be followed by '('.
        boolean not = accept("NOT");
        FilterNode node;
        if (accept("LIKE"))
            node = new ComparisonNode(left, FilterOperator.LIKE, value());
        else if (accept("IN") && is("("))
            node = new ComparisonNode(left, FilterOperator.IN, value());
        else
            throw error("operator");
        return not ? new NotNode(node) : node;
    }

    private FilterNode value() {
        Token t = peek();
        // Literals keep the token text: strings unescaped, numbers as written.
        if (t.kind == 's' || t.kind == 'n' || t.kind == 'p') {
            pos++;
            return new Literal(t.kind == 's' ? ValueType.STRING : t.kind == 'n' ? ValueType.NUMBER : ValueType.PARAMETER, t.text);
        }
        // Unary minus applies only to a number and is folded into its text: "- 5" becomes "-5".
        if (accept("-")) {
            if (peek().kind != 'n')
                throw error("number");
            return new Literal(ValueType.NUMBER, "-" + tokens.get(pos++).text);
        }
        if (accept("NULL"))
            return Literal.nullValue();
        if (accept("TRUE"))
            return Literal.trueValue();
        if (accept("FALSE"))
            return Literal.falseValue();
        if (accept("CASE"))
            return caseValue();
        // A single parenthesised value still becomes a one-element ListNode.
        if (accept("(")) {
            FilterNode node;
            if (is("SELECT"))
                node = new SubqueryNode(select());
            else {
                Vector<FilterNode> values = new Vector<FilterNode>();
                do values.add(value()); while (accept(","));
                node = new ListNode(values.toArray(new FilterNode[0]));
            }
            expect(")");
            return node;
        }
        // A name or quoted name directly followed by '(' is a function call: COUNT(*), f() and
        // f(a, b) are all accepted.
        if ((t.kind == 'i' || t.kind == 'q') && isAt(pos + 1, "(")) {
            pos += 2;
            NodeList<FilterNode> args = new NodeList<FilterNode>();
            if (accept("*"))
                args.add(new WildcardColumn());
            else if (!is(")"))
                do args.add(value()); while (accept(","));
            expect(")");
            return new FunctionNode(t.text, args);
        }
        if (!isName())
            throw error("value");
        return column();
    }

    private ColumnReference column() {
        String name = name();
        if (!accept("."))
            return new ColumnReference(name);
        // Only one qualifier is read: table.column.
        return new ColumnReference(TableReference.builder(null, null, name).build(), name(), null, null, false, null);
    }

    /** CASE [operand] WHEN condition-or-value THEN value ... [ELSE value] END. */
    private FilterNode caseValue() {
        NodeList<FilterNode> args = new NodeList<FilterNode>();
        args.add(is("WHEN") ? null : value());
        expect("WHEN");
        do {
            args.add(args.get(0) == null ? cond() : value());
            expect("THEN");
            args.add(value());
        } while (accept("WHEN"));
        if (accept("ELSE"))
            args.add(value());
        expect("END");
        return new FunctionNode("CASE", args);
    }

    private Token peek() {
        return tokens.get(pos);
    }

    /** True when the token at i is the keyword or symbol. */
    private boolean isAt(int i, String word) {
        // The index is clamped to the last ('e') token, so look-ahead past the end never throws.
        Token t = tokens.get(Math.min(i, tokens.size() - 1));
        // Matching ignores case. String and quoted tokens never match, so 'FROM' and [FROM] are
        // not keywords.
        return (t.kind == 'i' || t.kind == 'o') && t.text.equalsIgnoreCase(word);
    }

    private boolean is(String word) {
        return isAt(pos, word);
    }

    private boolean accept(String word) {
        if (!is(word))
            return false;
        pos++;
        return true;
    }

    private void expect(String word) {
        if (!accept(word))
            throw error(word);
    }

    private ParseException error(String expected) {
        Token t = peek();
        // Example: Syntax error at offset 7: expected name, found ','.
        return new ParseException("Syntax error at offset " + t.at + ": expected " + expected + ", found "
                + (t.kind == 'e' ? "end" : "'" + sql.substring(t.at, t.end) + "'"));
    }

    private boolean isName() {
        Token t = peek();
        // Quoted names are always names. Unquoted ones are uppercased with Locale.ROOT, so the
        // reserved check does not depend on the default locale.
        return t.kind == 'q' || t.kind == 'i' && RESERVED.indexOf(" " + t.text.toUpperCase(Locale.ROOT) + " ") < 0;
    }

    private String name() {
        if (!isName())
            throw error("name");
        return tokens.get(pos++).text;
    }

    private static class Token {
        final char kind;
        final int at;
        final int end;
        final String text;

        Token(char kind, int at, int end, String text) {
            this.kind = kind;
            this.at = at;
            this.end = end;
            this.text = text;
        }
    }
}
