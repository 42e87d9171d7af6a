package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

/**
 * Reference to another entity through its home, with an optional nested field mapping.
 */
public class EntityRef extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  home  */
    private String home;

    /**  cmpFieldMapping  */
    private CmpFieldMapping cmpFieldMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        home = optionalAttributeFromElement(element, ENTITY_REF_HOME);
        // A cmp-field-mapping can contain an entity-ref that contains another cmp-field-mapping,
        // so nesting depth follows the document.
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
     * Set the cmpFieldMapping.
     *
     * @param cmpFieldMapping the cmpFieldMapping.
     */
    public void setCmpFieldMapping(CmpFieldMapping cmpFieldMapping) {
        this.cmpFieldMapping = cmpFieldMapping;
    }

    /**
     * Return the home.
     *
     * @return home.
     */
    public String getHome() {
        return home;
    }

    /**
     * Set the home.
     *
     * @param home the home.
     */
    public void setHome(String home) {
        this.home = home;
    }

}
