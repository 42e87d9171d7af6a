package oracle.toplink.mappings.converters;

// Stand-in for the mapping runtime's TypeConversionConverter: converts between a column's type and
// an attribute's type; the migration creates none, so only the converter's reads exist.

/**
 * Converts values between the data class of the column and the object class of the attribute.
 */
public class TypeConversionConverter {
    private String dataClassName;
    private String objectClassName;

    public String getDataClassName() {
        return dataClassName;
    }

    public String getObjectClassName() {
        return objectClassName;
    }
}
