/*
 * Parses a primkey-mapping element, which wraps exactly one CmpFieldMapping describing the
 * primary-key field.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class PrimkeyMapping extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  cmpFieldMapping
     ** Required.
     */
    private CmpFieldMapping cmpFieldMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Unlike the other parsers it calls objectFromElement rather than the optional variant, in
        // line with the Required note on the field.
        cmpFieldMapping = (CmpFieldMapping)objectFromElement(element, CMP_FIELD_MAPPING, new CmpFieldMapping());
    }

    /**
     * Return the cmpFieldMapping.
     *
     * @return cmpFieldMapping.
     */
    public CmpFieldMapping getCmpFieldMapping() {
        return cmpFieldMapping;
    }
}
