package DorleBex;

/** A value held by a NamedValue. */
final class DataValue {
}
