/*
 * The two connectives a LogicalExpression can use; toSql upper-cases the name.
 */
package DorleBex;

public enum LogicalOperator {
    And, Or
}
