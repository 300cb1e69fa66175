/*
 * The four statement kinds a SQL command can be.
 */
package DorleBex;

public enum SqlCommandType {
    SELECT, INSERT, UPDATE, DELETE
}
