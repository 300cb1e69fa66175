/*
 * Maps typed record properties onto numbered fields of the base record. Each setter encodes its
 * value with a from helper and stores it at a fixed index, and each getter reads that index back
 * through an as helper. The constructor fills in defaults through the same setters.
 */
package DorleBex;

/**
 * Record whose options are stored in numbered fields.
 */
class BitFieldRecord extends FieldRecord
{

    //---< Getters >---------------------------------------------------------

    public long getTimestamp() {
        // Index 0 holds the timestamp, and 0L is passed to asLong as the fallback value.
        return asLong(getField(0), 0L);
    }

    public long getTag() {
        return asLong(getField(1), 0L);
    }

    public boolean isEnabled() {
        return asBoolean(getField(4), false);
    }

    public boolean isHidden() {
        return asBoolean(getField(5), false);
    }

    public int getLevel() {
        // Unlike the other getters, this one passes no fallback value to asInt.
        return asInt(getField(6));
    }

    public boolean isFlagged() {
        // Tests whether field 1, the index that setTag writes, is set, instead of reading its
        // value.
        return isFieldSet(1);
    }

    //---< Setters >---------------------------------------------------------

    public void setTimestamp(long timestamp) {
        setField(fromLong(timestamp), 0);
    }

    public void setTag(long tag) {
        setField(fromLong(tag), 1);
    }

    public void setPayload(byte[] payload) {
        setField(fromBytes(payload), 2);
    }

    public void setSequence(long sequence) {
        setField(fromLong(sequence), 3);
    }

    public void setEnabled(boolean enabled) {
        setField(fromBoolean(enabled), 4);
    }

    public void setHidden(boolean hidden) {
        setField(fromBoolean(hidden), 5);
    }

    public void setLevel(int level) {
        setField(fromInt(level), 6);
    }

    public void setCompressed(boolean compressed) {
        setField(fromBoolean(compressed), 9);
    }

    public void setEncrypted(boolean encrypted) {
        setField(fromBoolean(encrypted), 10);
    }

    /**
     * Seeds the tag from createTag(20L), sets the flags word to 192, marks the record encrypted
     * and starts the sequence at 0.
     */
    public BitFieldRecord() {
        setTag(createTag(20L));
        setFlags(192);
        setEncrypted(true);
        setSequence(0);
    }
}
