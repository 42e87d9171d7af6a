package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The relationship-role-source of a role: the ejb-name of the bean playing it.
 */
public class RelationshipRoleSource extends DomObject {

    private String ejbName;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Null when there is no ejb-name child; callers compare with their own argument as
        // receiver, so null just fails to match.
        ejbName = optionalTextFromElement(element, "ejb-name");
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the ejb-name of the source bean.
     */
    public String getEjbName() {
        return ejbName;
    }
}
