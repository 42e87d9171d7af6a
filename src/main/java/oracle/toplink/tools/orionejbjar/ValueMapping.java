/*
 * Parses a value-mapping element into a type string, an immutable flag string and an optional
 * nested CmpFieldMapping. Both AbstractCollectionMapping and MapMapping create one for their
 * value-mapping child, so the same parser serves every collection kind.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class ValueMapping extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  immutable  */
    private String immutable;

    /**  type  */
    private String type;

    /**  cmpFieldMapping
     ** Optional.
     */
    private CmpFieldMapping cmpFieldMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        type = optionalAttributeFromElement(element, VALUE_MAPPING_TYPE);
        // Kept as the raw attribute text; unlike several EntityDeployment flags there is no
        // default, so getImmutable returns null when the attribute is missing.
        immutable = optionalAttributeFromElement(element, IMMUTABLE);
        // The nested field mapping can itself contain entity refs or further collection mappings,
        // which lets value mappings recurse.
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
     * Return the immutable.
     *
     * @return immutable.
     */
    public String getImmutable() {
        return immutable;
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
