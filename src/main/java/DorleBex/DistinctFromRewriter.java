package DorleBex;

/**
 * Rewrites DISTINCT FROMs to allowed expressions.
 *
 */
public class DistinctFromRewriter extends TreeRewriter {

    /**
     * Rewrites nodes, turning CASE nodes into CASE function calls.
     *
     * @param node - the node to rewrite.
     * @return the rewritten node.
     */
    @Override
    protected SqlNode rewriteNode(final SqlNode node) throws Exception {
        // A simple CASE is rewritten as NOT DISTINCT FROM of its two operands, any other CASE as
        // DISTINCT FROM. Either way the result is CASE(empty, condition, TRUE, FALSE), which
        // yields TRUE where the condition holds and FALSE otherwise.
        if (node instanceof CaseNode) {
            CaseNode caseNode = (CaseNode) node;
            FilterNode first = caseNode.getFirst();
            FilterNode second = caseNode.getSecond();
            Expression ex = null;
            if (caseNode.isSimple()) {
                ex = notDistinctFromExpression(first, second);
            } else {
                ex = distinctFromExpression(first, second);
            }
            NodeList list = new NodeList<>();
            // The first argument is left empty.
            list.add(null);
            list.add(ex);
            list.add(Literal.trueValue());
            list.add(Literal.falseValue());
            String name = caseNode.getAlias();
            // The alias is carried over only when the CASE had one, so the rewritten node keeps
            // the name the query refers to.
            if (caseNode.hasAlias()) {
                return new FunctionNode("CASE", name, list);
            }
            return new FunctionNode("CASE", list);
        } else {
            return super.rewriteNode(node);
        }
    }
    /**
     * Rewrites expression nodes, namely ComparisonNode and LogicalExpression.
     *
     * @param expr - the expression to rewrite.
     * @return the rewritten node.
     */
    @Override
    protected Expression rewriteExpression(Expression expr) throws Exception {
        if (expr instanceof LogicalExpression) {
            LogicalExpression le = (LogicalExpression) expr;
            FilterNode left = rewriteFilter(le.getLeft());
            FilterNode right = rewriteFilter(le.getRight());
            // Rewriting reports change by returning a different instance, so identity is compared
            // here. An unchanged expression is returned as the same object.
            if (left != le.getLeft() || right != le.getRight()) {
                // If one side rewrote to null, it is dropped and the other side stands alone. If
                // both sides are null, the whole logical expression is dropped.
                if (left != null && right != null) {
                    return new LogicalExpression(left, le.getOperator(), right);
                } else if (left != null) {
                    return (Expression)left;
                } else if (right != null) {
                    return (Expression)right;
                }
                return null;
            }
            return le;
        } else if (expr instanceof ComparisonNode) { // Comparisons, including DISTINCT/NOT DISTINCT FROM.
            ComparisonNode node = (ComparisonNode) expr;
            if (node.getOperator() == FilterOperator.DISTINCT_FROM) {
                // The replacement is rewritten again, so the operands placed inside the generated
                // expression also pass through this rewriter.
                return rewriteExpression(replaceDistinctFrom(node));
            } else if (node.getOperator() == FilterOperator.NOT_DISTINCT_FROM) {
                return rewriteExpression(replaceNotDistinctFrom(node));
            } else {
                FilterNode left = rewriteFilter(node.getLeft());
                FilterNode right = rewriteFilter(node.getRight());
                if (left != node.getLeft() || right != node.getRight()) {
                    // Unlike a logical expression, a comparison cannot survive with one side
                    // missing, so it is dropped entirely.
                    if (left != null && right != null) {
                        return new ComparisonNode(left, node.getOperator(), right);
                    }
                    return null;
                }
                return node;
            }
        }
        return super.rewriteExpression(expr);
    }
    /**
     * Replaces a DISTINCT FROM comparison with an equivalent expression.
     * @throws Exception
     */
    private Expression replaceDistinctFrom(ComparisonNode node) throws Exception {
        if (node.getOperator() != FilterOperator.DISTINCT_FROM) {
            QueryError.raise("Incorrect criteria supplied to function 'replaceDistinctFrom'.");
        }
        return distinctFromExpression(node.getLeft(), node.getRight());
    }
    /**
     * @param left the left hand side of the DISTINCT FROM.
     * @param right the right hand side of the DISTINCT FROM.
     * @return an equivalent Expression to what you provided.
     */
    private Expression distinctFromExpression(FilterNode left, FilterNode right) throws Exception {
        // Lists and subqueries get their own expansion. Null is returned only for plain operands.
        Expression ex = dispatchComparison(left, right, false);
        if (ex != null) {
            return ex;
        }
        // X DISTINCT FROM NULL is exactly X IS NOT NULL, so the shorter form is used whichever
        // side holds the NULL literal.
        if (isNullConstant(right)) {
            // X IS NOT NULL
            return new ComparisonNode(left, FilterOperator.IS_NOT, Literal.nullValue());
        } else if (isNullConstant(left)) {
            // X IS NOT NULL
            return new ComparisonNode(right, FilterOperator.IS_NOT, Literal.nullValue());
        }
        // Construct the expression.
        ComparisonNode leftExp = new ComparisonNode((FilterNode)left.clone(), FilterOperator.IS, Literal.nullValue());
        ComparisonNode rightExp = new ComparisonNode((FilterNode)right.clone(), FilterOperator.IS, Literal.nullValue());
        // Builds (L <> R OR L IS NULL OR R IS NULL) AND NOT (L IS NULL AND R IS NULL). For L=1 and
        // R=NULL, L <> R is unknown but R IS NULL is true, giving TRUE. Two NULLs give FALSE, and
        // L=1 with R=1 gives FALSE.
        ComparisonNode notEqual = new ComparisonNode(left, FilterOperator.NOT_EQUAL, right);
        LogicalExpression eitherNull = new LogicalExpression(leftExp, LogicalOperator.Or, rightExp);
        LogicalExpression joined = new LogicalExpression(notEqual, LogicalOperator.Or, eitherNull);
        LogicalExpression bothNull = new LogicalExpression(leftExp, LogicalOperator.And, rightExp);
        NotNode notNode = new NotNode(bothNull);
        return new LogicalExpression(joined, LogicalOperator.And, notNode);
    }
    /**
     * Replaces a NOT DISTINCT FROM comparison with an equivalent expression.
     * @throws Exception
     */
    private Expression replaceNotDistinctFrom(ComparisonNode node) throws Exception {
        // X IS NOT DISTINCT FROM Y
        if (node.getOperator() != FilterOperator.NOT_DISTINCT_FROM) {
            QueryError.raise("Incorrect criteria supplied to function 'replaceNotDistinctFrom'.");
        }
        return notDistinctFromExpression(node.getLeft(), node.getRight());
    }
    /**
     * @param left the left hand side of the DISTINCT FROM.
     * @param right the right hand side of the DISTINCT FROM.
     * @return an equivalent Expression to what you provided.
     */
    private Expression notDistinctFromExpression(FilterNode left, FilterNode right) throws Exception {
        Expression ex = dispatchComparison(left, right, true);
        if (ex != null) {
            return ex;
        }
        // X NOT DISTINCT FROM NULL is exactly X IS NULL.
        if (isNullConstant(right)) {
            // X IS NULL
            return new ComparisonNode(left, FilterOperator.IS, Literal.nullValue());
        } else if (isNullConstant(left)) {
            // X IS NULL
            return new ComparisonNode(right, FilterOperator.IS, Literal.nullValue());
        }
        // Construct the expression.
        ComparisonNode leftExp = new ComparisonNode((FilterNode)left.clone(), FilterOperator.IS, Literal.nullValue());
        ComparisonNode rightExp = new ComparisonNode((FilterNode)right.clone(), FilterOperator.IS, Literal.nullValue());
        // Builds NOT (L <> R OR L IS NULL OR R IS NULL) OR (L IS NULL AND R IS NULL). The IS NULL
        // terms keep the NOT branch from being unknown: 1 and 1 give TRUE, 1 and NULL give FALSE,
        // and NULL and NULL give TRUE through bothNull.
        ComparisonNode notEqual = new ComparisonNode(left, FilterOperator.NOT_EQUAL, right);
        LogicalExpression eitherNull = new LogicalExpression(leftExp, LogicalOperator.Or, rightExp);
        LogicalExpression bothNull = new LogicalExpression(leftExp, LogicalOperator.And, rightExp);
        LogicalExpression joined = new LogicalExpression(notEqual, LogicalOperator.Or, eitherNull);
        NotNode notNode = new NotNode(joined);
        return new LogicalExpression(notNode, LogicalOperator.Or, bothNull);
    }
    /**
     * Calls the NOT DISTINCT FROM or the DISTINCT FROM form.
     * @param notted whether the method should get the 'not distinct from' or 'distinct from' call.
     * @return the resulting Expression.
     */
    private Expression dispatchDistinctFrom(FilterNode left, FilterNode right, boolean notted) throws Exception {
        if (notted) {
            return notDistinctFromExpression(left, right);
        }
        return distinctFromExpression(left, right);
    }
    /**
     * dispatchComparison will attempt to cast both left and right to a ListNode or SubQueryNode
     * and method dispatch against certain (left, right) tuples.
     *
     * @param left the left side of the comparison.
     * @param right the right side of the comparison.
     * @param notted whether the comparison is a NOT_DISTINCT_FROM.
     * @return the resulting Expression.
     */
    private Expression dispatchComparison(FilterNode left, FilterNode right, boolean notted) throws Exception {
        // List-to-list is checked first, because the next test would also match a list paired with
        // a list. Only a subquery on the right is wrapped as a row; a subquery on the left with a
        // scalar right side falls through to null.
        if (left instanceof ListNode && right instanceof ListNode) {
            return listComparison((ListNode)left, (ListNode)right, notted);
        } else if (
                (left instanceof ListNode || right instanceof ListNode)
                        && (left instanceof SubqueryNode || right instanceof SubqueryNode)) {
            return normalizeNotDistinctFrom(left, right, notted);
        } else if (left instanceof SubqueryNode && right instanceof SubqueryNode) {
            return subqueryComparison((SubqueryNode)left, (SubqueryNode)right, notted);
        } else if (left instanceof ListNode || right instanceof ListNode) {
            return scalarToList(left, right, notted);
        } else if (!(left instanceof SubqueryNode) && !(left instanceof ListNode) && right instanceof SubqueryNode) {
            return rowToRowList(left, right, notted);
        }
        // No special handling for these operands.
        return null;
    }
    /**
     * converts row X = subquery Y to Row X = ListNode of subquery results.
     * @param left the left side of the comparison.
     * @param right the right side of the comparison.
     * @param notted is this a NOT DISTINCT FROM?
     * @return the resulting Expression.
     */
    private Expression rowToRowList(final FilterNode left, final FilterNode right, final boolean notted) throws Exception {
        // Wraps the scalar as a one-element list, so the subquery must select exactly one column.
        return normalizeNotDistinctFrom(new ListNode(new FilterNode[]{left}), right, notted);
    }
    /**
     * Compares two lists element by element.
     * @param left the left side of the comparison.
     * @param right the right side of the comparison.
     * @param notted is this a NOT DISTINCT FROM?
     * @return the resulting Expression.
     */
    private Expression listComparison(final ListNode left, final ListNode right, final boolean notted) throws Exception {
        // X DISTINCT FROM X operation
        if (left.getValues().length != right.getValues().length) {
            QueryError.raise(ErrorFactory.formatMessage(
                    "Number of elements in DISTINCT FROM lists must be equal. Left length = {0}, Right length = {1}.",
                    new String[]{left.getValues().length + "",
                    right.getValues().length + ""}));

        }
        Expression result = null;
        // check whether the lists are nested.
        boolean leftRec = left.getValues()[0] instanceof ListNode;
        boolean rightRec = right.getValues()[0] instanceof ListNode;
        if (!leftRec && !rightRec) {
            // flat) = (flat) statement, simple comparison.
            result = dispatchDistinctFrom(left.getValues()[0], right.getValues()[0], notted);
            // Rows are distinct if any pair of elements is distinct, and not distinct only if all
            // pairs match. For example, (a,b) DISTINCT FROM (1,2) becomes (a DF 1) OR (b DF 2).
            for (int i = 1; i < left.getValues().length; i++) {
                LogicalOperator op;
                if (notted) {
                    op = LogicalOperator.And;
                } else {
                    op = LogicalOperator.Or;
                }
                result = new LogicalExpression(
                        result,
                        op,
                        dispatchDistinctFrom(left.getValues()[i], right.getValues()[i], notted));
            }
        } else if (leftRec && rightRec) {
            // recursive) = (recursive) statement.
            result = dispatchDistinctFrom(left.getValues()[0], right.getValues()[0], notted);
            for (int i = 1; i < left.getValues().length; i++) {
                result = new LogicalExpression(
                        result,
                        (notted) ? LogicalOperator.And : LogicalOperator.Or, // As for flat lists.
                        dispatchDistinctFrom(left.getValues()[i], right.getValues()[i], notted)
                );
            }
        } else {
            // (value OP recursive)
            ListNode rec = leftRec ? left : right;
            ListNode val = leftRec ? right : left;

            // Each nested row is compared with the whole flat list. NOT DISTINCT FROM is true if
            // any nested row matches, so terms are joined with OR; DISTINCT FROM must hold against
            // every row, so terms are joined with AND.
            for (int i = 0; i < rec.getValues().length; i++) {
                if (i == 0) {
                    result = dispatchDistinctFrom(rec.getValues()[i], val, notted);
                } else {
                    LogicalOperator op;
                    if (notted) {
                        op = LogicalOperator.Or;
                    } else {
                        op = LogicalOperator.And;
                    }
                    result = new LogicalExpression(
                            result,
                            op,
                            dispatchDistinctFrom(rec.getValues()[i], val, notted));
                }
            }
        }
        return result;
    }
    /**
     * Raises an error: subquery to subquery comparisons are not supported.
     * @param left the left side of the comparison.
     * @param right the right side of the comparison.
     * @param notted is this a NOT DISTINCT FROM?
     * @return the resulting Expression.
     */
    private Expression subqueryComparison(final SubqueryNode left, final SubqueryNode right, final boolean notted) throws Exception {
        QueryError.raise("Subquery to subquery comparisons are not"
                + " supported for the " + (notted ? "NOT " : "")
                + "DISTINCT FROM operator.");
        return null;
    }
    /**
     * Compares a value with each element of a list.
     * @param left - the left side of the comparison.
     * @param right - the right side of the comparison.
     * @param notted - is this a NOT DISTINCT FROM?
     * @return the resulting Expression.
     */
    private Expression scalarToList(final FilterNode left, final FilterNode right, final boolean notted) throws Exception {
        ListNode list = (left instanceof ListNode) ? (ListNode)left : (ListNode)right;
        FilterNode value = (left instanceof ListNode) ? right : left;
        Expression result = null;
        result = dispatchDistinctFrom(value, list.getValues()[0], notted);
        // Membership test: x NOT DISTINCT FROM (1,2) becomes x NDF 1 OR x NDF 2. DISTINCT FROM
        // requires x to differ from every element, so it uses AND.
        for (int i = 1; i < list.getValues().length; i++) {
            result = new LogicalExpression(
                    result,
                    (notted) ? LogicalOperator.Or : LogicalOperator.And,
                    dispatchDistinctFrom(value, list.getValues()[i], notted));
        }
        return result;
    }
    /**
     * Rewrites a list compared with a subquery: the subquery's columns are moved into a nested
     * query, and each list value is matched with NOT DISTINCT FROM against the nested columns
     * inside an EXISTS (NOT EXISTS for DISTINCT FROM).
     *
     * @param left - one side of the comparison.
     * @param right - other side of the comparison.
     * @param notted - is this a NOT DISTINCT FROM?
     * @return the equivalent Expression of the comparison.
     */
    private Expression normalizeNotDistinctFrom(final FilterNode left, final FilterNode right, final boolean notted) throws Exception {
        // The subquery node passed in is modified in place. Its columns and table are replaced
        // below, while the clone keeps the original select list inside the nested query.
        ListNode vals = (ListNode)((left instanceof ListNode) ? left : right);
        SubqueryNode sub = (SubqueryNode)((left instanceof SubqueryNode) ? left : right);

        // Each list value pairs with one subquery column by position, so the counts must match.
        if (vals.getValues().length != sub.getQuery().getColumns().size()) {
            QueryError.raise("Cannot normalize NOT DISTINCT FROM. "
                    + "The number of values on either side of the expression do not match.");
        }
        SubqueryNode clone = (SubqueryNode)sub.clone();
        String prefix = "__CDATA";
        NodeList labels = sub.getQuery().getColumns();
        NodeList inner = new NodeList();
        NodeList outer = new NodeList();
        Query.Builder build = new Query.Builder("NESTED_QRY__CDATA_1"); // Aliasing the nested query.
        build.setAlias("NESTED_QRY__CDATA_1");
        build.setSubquery(clone.getQuery());
        Query q = build.build();
        for (int i = 0; i < labels.size(); i++) {
            SqlNode col = (SqlNode)labels.get(i);
            SqlNode sel = null;
            // The index suffix keeps aliases unique even when two columns share a name; for
            // example, column id at index 0 becomes id__CDATA0.
            String alias = col.getName() + prefix + i;
            ColumnReference outerRef = new ColumnReference(alias);
            if (col instanceof ExpressionColumn) {
                sel = new ExpressionColumn(
                        alias,
                        ((ExpressionColumn)col).getValue(),
                        true);

            } else if (col instanceof FunctionColumn) {
                sel = new FunctionColumn(
                        col.getName(),
                        alias,
                        ((FunctionColumn) col).getArgs(),
                        true,
                        ((FunctionNode)col).getFilter(),
                        ((FunctionColumn)col).getOptions());

            } else if (col instanceof FunctionNode) {
                sel = new FunctionNode(
                        col.getName(),
                        alias,
                        ((FunctionNode)col).getArgs(),
                        true,
                        ((FunctionNode) col).getFilter());

            } else if (col instanceof WildcardColumn) {
                // Wildcards are rejected, as are unknown column types.
                QueryError.raise("Cannot normalize NOT DISTINCT FROM. "
                        + "A wildcard cannot be used in a subquery with DISTINCT FROM.");

            } else if (col instanceof ColumnReference) {
                sel = new ColumnReference(
                        col.getTable(),
                        col.getName(),
                        alias,
                        col.getType(),
                        true,
                        ((ColumnReference) col).getOptions());

            } else if (col instanceof TableColumn) {
                sel = new TableColumn(alias, ((TableColumn)col).getReference(), true);

            } else if (col instanceof SubqueryColumn) {
                sel = new SubqueryColumn(alias, true, ((SubqueryColumn)col).getSubquery());

            } else {
                QueryError.raise("Cannot normalize NOT DISTINCT FROM. "
                        + "Unknown SqlColumn type. Please add handling for this new type here.");
            }
            inner.add(sel);
            outer.add(outerRef);
        }
        // Order matters: the inner query (the clone) selects the renamed columns, the outer query
        // selects them by alias and reads from the nested query.
        clone.getQuery().setColumns(inner);
        sub.getQuery().setColumns(outer);
        sub.getQuery().setTable(q);

        Expression result = null;
        LogicalOperator op = LogicalOperator.And;
        for (int i = 0; i < inner.size(); i++) {
            Expression next = null;
            if (notted) {
                // Both branches build NOT DISTINCT FROM matches; the DISTINCT FROM case is handled
                // by negating the EXISTS below.
                next = replaceNotDistinctFrom(new ComparisonNode(
                        // x IS NOT DISTINCT FROM y
                        vals.getValues()[i],
                        FilterOperator.NOT_DISTINCT_FROM,
                        (FilterNode)outer.get(i)
                ));
            } else {
                next = replaceNotDistinctFrom(new ComparisonNode(
                        vals.getValues()[i],
                        FilterOperator.NOT_DISTINCT_FROM,
                        (FilterNode)outer.get(i)
                ));
            }
            if (result == null) {
                result = next;
            } else {
                // Newer terms go on the left, so three values give v2 AND (v1 AND v0).
                result = new LogicalExpression(
                        next,
                        op,
                        result
                );
            }
        }
        sub.getQuery().setWhere(result);
        // NOT DISTINCT FROM holds if some subquery row matches every value. DISTINCT FROM holds if
        // no such row exists.
        if (notted) {
            return new ExistsNode(sub.getQuery());
        } else {
            return new NotNode(new ExistsNode(sub.getQuery()));
        }

    }

    /**
     * Determines if the node is a NULL literal.
     * @param node - the node to check.
     * @return true if the node is a NULL literal.
     */
    private static boolean isNullConstant(FilterNode node) {
        // Only a NULL literal counts; an expression that merely evaluates to NULL is not detected.
        if (node instanceof Literal) {
            return node.getType().getKind() == ValueType.NULL;
        }
        return false;
    }
}
