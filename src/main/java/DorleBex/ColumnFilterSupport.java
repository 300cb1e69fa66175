package DorleBex;

/**
 * How a child table filters by its parent's key: one request per value, or IN lists of up to packetSize values.
 */
public class ColumnFilterSupport {
    public enum Level { None, Ultimate, RestrictedIn }

    private Level level;
    private int packetSize;

    public ColumnFilterSupport(Level level, int packetSize) {
        this.level = level;
        this.packetSize = packetSize;
    }

    public Level getLevel() {
        return level;
    }

    public int getPacketSize() {
        return packetSize;
    }
}
