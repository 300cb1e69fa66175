package DorleBex;

import java.util.Vector;

/** A record whose attributes may hold several values; get gives the first. */
class TreeRecord extends DataRecord {
    private AttributeStore attributes = new AttributeStore();

    public AttributeStore getAttributes() {
        return attributes;
    }

    @Override
    public String get(String name) {
        Vector found = attributes.getValues(name, false);
        return found == null ? null : (String) found.elementAt(0);
    }
}
