package oracle.toplink.mappings;

// Stand-in for the mapping runtime's SerializedObjectMapping: an attribute stored serialized in
// one column.

/**
 * A direct-to-field mapping whose value is stored in serialized form.
 */
public class SerializedObjectMapping extends DirectToFieldMapping {

    public boolean isSerializedObjectMapping() {
        return true;
    }
}
