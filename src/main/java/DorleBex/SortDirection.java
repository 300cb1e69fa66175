/*
 * Sort directions; OrderSpec appends DESC only for Desc.
 */
package DorleBex;

public enum SortDirection {
    Asc, Desc
}
