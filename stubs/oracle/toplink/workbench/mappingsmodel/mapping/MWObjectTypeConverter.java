package oracle.toplink.workbench.mappingsmodel.mapping;

// Stand-in for the workbench's object type converter: pairs of data and attribute values and a
// default attribute value.

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts between database values and attribute values by a fixed table.
 */
public class MWObjectTypeConverter extends MWConverter {
    private Map valuePairs = new LinkedHashMap();
    private Object defaultAttributeValue;

    public MWObjectTypeConverter(MWMapping parentMapping) {
        super(parentMapping);
    }

    /**
     * Adds a pair; each data value and each attribute value may occur in one pair only.
     */
    public void addValuePair(Object dataValue, Object attributeValue) throws ConversionValueException {
        if (valuePairs.containsKey(dataValue)) {
            throw new ConversionValueException(dataValue);
        }
        if (valuePairs.containsValue(attributeValue)) {
            throw new ConversionValueException(attributeValue);
        }
        valuePairs.put(dataValue, attributeValue);
    }

    /**
     * The pairs, data value to attribute value, in the order they were added.
     */
    public Map getValuePairs() {
        return valuePairs;
    }

    public Object getDefaultAttributeValue() {
        return defaultAttributeValue;
    }

    public void setDefaultAttributeValue(Object defaultAttributeValue) {
        this.defaultAttributeValue = defaultAttributeValue;
    }

    /**
     * Thrown when a value is already used by another pair; the message is that value.
     */
    public static class ConversionValueException extends Exception {
        public ConversionValueException(Object value) {
            super(String.valueOf(value));
        }
    }
}
