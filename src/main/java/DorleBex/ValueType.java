package DorleBex;

/** The kind of a value: of a literal, a column or a function result. */
public enum ValueType {
    NULL, STRING, NUMBER, BOOLEAN, DATETIME, PARAMETER
}
