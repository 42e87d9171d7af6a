package oracle.toplink.mappings.converters;

// Stand-in for the mapping runtime's ObjectTypeConverter: pairs of attribute and column values;
// the migration creates none, so only the converter's reads exist.

import java.util.Hashtable;
import java.util.Map;

/**
 * Converts between attribute values and column values by table lookup.
 */
public class ObjectTypeConverter {
    private Map attributeToFieldValues = new Hashtable();
    private Map fieldToAttributeValues = new Hashtable();
    private Object defaultAttributeValue;

    public Map getAttributeToFieldValues() {
        return attributeToFieldValues;
    }

    public Map getFieldToAttributeValues() {
        return fieldToAttributeValues;
    }

    /**
     * The attribute value for column values with no pair, or null.
     */
    public Object getDefaultAttributeValue() {
        return defaultAttributeValue;
    }
}
