package DorleBex;

import java.sql.Types;

public final class DataTypes {
    /** The java.sql.Types code of a type name; unknown names are VARCHAR. */
    public static int fromName(String name) {
        switch (SettingsUtil.valueOr(name, "").toLowerCase()) {
            case "int": return Types.INTEGER;
            case "datetime": return Types.TIMESTAMP;
            case "date": return Types.DATE;
            case "time": return Types.TIME;
            case "bool": return Types.BOOLEAN;
            case "decimal": return Types.DECIMAL;
            default: return Types.VARCHAR;
        }
    }
}
