/*
 * Parses a map-key-mapping element into a key type string and an optional nested CmpFieldMapping,
 * so a field mapping tree can recurse through map keys.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class MapKeyMapping extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  type  */
    protected String type;

    /**  cmpFieldMapping
     ** Optional.
     */
    protected CmpFieldMapping cmpFieldMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        type = optionalAttributeFromElement(element, MAP_KEY_MAPPING_TYPE);
        // A new CmpFieldMapping instance is passed in for each call, as the object that will load
        // the child element.
        cmpFieldMapping = (CmpFieldMapping)optionalObjectFromElement(element, CMP_FIELD_MAPPING, new CmpFieldMapping(), true);
    }

    /**
     * Return the cmpFieldMapping.
     *
     * @return cmpFieldMapping.
     */
    public CmpFieldMapping getCmpFieldMapping() {
        return cmpFieldMapping;
    }

    /**
     * Return the type.
     *
     * @return type.
     */
    public String getType() {
        return type;
    }
}
