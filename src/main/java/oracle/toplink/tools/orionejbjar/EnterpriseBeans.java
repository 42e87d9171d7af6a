package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Root of the parsed deployment tree, holding the entity-deployment elements.
 */
public class EnterpriseBeans extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  entityDeployments
     ** Optional. Persistence instructions for entity beans.
     */
    private java.util.List entityDeployments;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // This call passes no fourth flag, unlike the other list loads in these classes.
        entityDeployments = optionalObjectsFromElement(element, ENTITY_DEPLOYMENT, new EntityDeployment());
    }

    /**
     * Return the entityDeployments.
     *
     * @return entityDeployments.
     */
    public java.util.List getEntityDeployments() {
        return entityDeployments;
    }

    /**
     * Set the entityDeployments.
     *
     * @param entityDeployments the entityDeployments.
     */
    public void setEntityDeployments(java.util.List entityDeployments) {
        this.entityDeployments = entityDeployments;
    }

    /**
     * Add an entityDeployment to the generated entityDeployments list.
     *
     * @param entityDeployment the entityDeployment to add.
     */
    public void addEntityDeployment(EntityDeployment entityDeployment) {
        // Assumes entityDeployments was set by loading or by the setter; otherwise the list is
        // null.
        entityDeployments.add(entityDeployment);
    }

    /**
     * Only the first enterprise-beans element is used; with none, item(0) gives null and that null
     * is passed into loadFromElement.
     */
    public static EnterpriseBeans loadFromDocument(Document document) {
        EnterpriseBeans eb = new EnterpriseBeans();
        NodeList ebNodes = document.getElementsByTagName(ORION_ENTERPRISE_BEANS);
        Element ebElement = (Element)ebNodes.item(0);
        eb.loadFromElement(ebElement);
        return eb;
    }
}
