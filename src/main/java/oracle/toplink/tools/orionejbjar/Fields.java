package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

/**
 * Group of persistent field mappings nested under a cmp-field-mapping.
 */
public class Fields extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  cmpFieldMappings
     ** Maps entity bean CMP fields.
     */
    protected java.util.List cmpFieldMappings;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        cmpFieldMappings = optionalObjectsFromElement(element, CMP_FIELD_MAPPING, new CmpFieldMapping(), true);
    }

    /**
     * Return the cmpFieldMappings.
     *
     * @return cmpFieldMappings.
     */
    public java.util.List getCmpFieldMappings() {
        return cmpFieldMappings;
    }

    /**
     * Set the cmpFieldMappings.
     *
     * @param cmpFieldMappings the cmpFieldMappings.
     */
    public void setCmpFieldMappings(java.util.List cmpFieldMappings) {
        this.cmpFieldMappings = cmpFieldMappings;
    }

    /**
     * Add an cmpFieldMapping to the generated cmpFieldMappings list.
     *
     * @param cmpFieldMapping the cmpFieldMapping to add.
     */
    public void addField(CmpFieldMapping cmpFieldMapping) {
        // Fails if the list was never loaded or set.
        this.cmpFieldMappings.add(cmpFieldMapping);
    }

}
