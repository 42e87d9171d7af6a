/*
 * Parses a properties element into a raw list of CmpFieldMapping objects, one per
 * cmp-field-mapping child, kept in the private cmpFieldMapping field.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class Properties extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  cmpFieldMapping  */
    private java.util.List cmpFieldMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        cmpFieldMapping = optionalObjectsFromElement(element, CMP_FIELD_MAPPING, new CmpFieldMapping(), true);
    }
}
