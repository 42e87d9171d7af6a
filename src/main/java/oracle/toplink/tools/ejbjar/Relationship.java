package oracle.toplink.tools.ejbjar;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One ejb-relation: its name and its two roles, in document order.
 */
public class Relationship extends DomObject {

    private String relationshipName;
    private RelationshipRole role1;
    private RelationshipRole role2;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        relationshipName = optionalTextFromElement(element, "ejb-relation-name");
        // Direct children only, in document order; that order fixes which role is role1.
        List roles = optionalObjectsFromElement(element, "ejb-relationship-role", new RelationshipRole());
        // Exactly two roles; one or three abort the load of the whole document. The message may
        // show null when the relation has no name.
        if (roles.size() != 2) {
            throw new IllegalStateException("<ejb-relation> " + relationshipName + " must have two <ejb-relationship-role> elements, not " + roles.size());
        }
        role1 = (RelationshipRole)roles.get(0);
        role2 = (RelationshipRole)roles.get(1);
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the ejb-relation-name, or null when absent.
     */
    public String getRelationshipName() {
        return relationshipName;
    }

    /**
     * Return the first role.
     */
    public RelationshipRole getRole1() {
        return role1;
    }

    /**
     * Return the second role.
     */
    public RelationshipRole getRole2() {
        return role2;
    }

    /**
     * Return true when either role's source is the bean with the given ejb-name.
     */
    public boolean hasRoleForEntityNamed(String ejbName) {
        // The argument is the receiver, so a role source without ejb-name just does not match; a
        // null argument throws.
        return ejbName.equals(role1.getRelationshipRoleSource().getEjbName())
            || ejbName.equals(role2.getRelationshipRoleSource().getEjbName());
    }

    /**
     * Return true when one role is One and the other Many.
     */
    public boolean isOneToMany() {
        // Exact, case-sensitive multiplicity; two One roles or two Many roles give false, and a
        // role with other text is neither.
        return (role1.isOne() && role2.isMany()) || (role1.isMany() && role2.isOne());
    }
}
