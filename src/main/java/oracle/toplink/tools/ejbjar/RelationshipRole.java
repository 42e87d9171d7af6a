package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One ejb-relationship-role: name, multiplicity, cascade delete, source bean and cmr field.
 */
public class RelationshipRole extends DomObject {

    private String roleName;
    private String multiplicity;
    private boolean cascadeDelete;
    private RelationshipRoleSource relationshipRoleSource;
    private CmrField cmrField;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        roleName = optionalTextFromElement(element, "ejb-relationship-role-name");
        multiplicity = optionalTextFromElement(element, "multiplicity");
        // Presence alone sets the flag; the element's content is ignored.
        cascadeDelete = optionalChildElement(element, "cascade-delete") != null;
        // Required: a role without relationship-role-source aborts the load, so the source is
        // never null.
        relationshipRoleSource = (RelationshipRoleSource)objectFromElement(element, "relationship-role-source", new RelationshipRoleSource());
        // Optional, so cmrField may stay null; hasCmrField tests it before use.
        cmrField = (CmrField)optionalObjectFromElement(element, "cmr-field", new CmrField());
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the ejb-relationship-role-name, or null when absent.
     */
    public String getRoleName() {
        return roleName;
    }

    /**
     * Return the multiplicity as written ("One" or "Many").
     */
    public String getMultiplicity() {
        return multiplicity;
    }

    /**
     * Return true when the role has a cascade-delete element.
     */
    public boolean getCascadeDelete() {
        return cascadeDelete;
    }

    /**
     * Return the source of the role.
     */
    public RelationshipRoleSource getRelationshipRoleSource() {
        return relationshipRoleSource;
    }

    /**
     * Return the cmr field, or null when the role has none.
     */
    public CmrField getCmrField() {
        return cmrField;
    }

    boolean isOne() {
        // Exact, case-sensitive match; a missing multiplicity makes both isOne and isMany false.
        return "One".equals(multiplicity);
    }

    boolean isMany() {
        return "Many".equals(multiplicity);
    }

    /**
     * True when this role's source is the given bean and its cmr field has the given name.
     */
    boolean hasCmrField(String ejbName, String cmrName) {
        // The null check sits before getName and must stay there; ejbName must not be null.
        return ejbName.equals(relationshipRoleSource.getEjbName()) && (cmrField != null) && cmrName.equals(cmrField.getName());
    }
}
