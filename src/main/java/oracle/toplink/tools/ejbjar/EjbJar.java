package oracle.toplink.tools.ejbjar;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The ejb-jar root: its entity beans and its relationships.
 */
public class EjbJar extends DomObject {

    /** The entity beans, in document order. */
    private List entities;

    /** The relationships holder; empty when the document has none. */
    private Relationships relationships;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Absent enterprise-beans gives null here, which yields an empty entity list rather than
        // null.
        Element enterpriseBeans = optionalChildElement(element, "enterprise-beans");
        entities = optionalObjectsFromElement(enterpriseBeans, "entity", new Entity());
        // Direct child only; a missing relationships element is replaced below, so
        // getRelationships never returns null.
        relationships = (Relationships)optionalObjectFromElement(element, "relationships", new Relationships());
        if (relationships == null) {
            relationships = new Relationships();
        }
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the entity beans in document order.
     */
    public List getEntities() {
        return entities;
    }

    /**
     * Return the entity with the given ejb-name, or null when there is none.
     */
    public Entity getEntityForEjbName(String ejbName) {
        for (Iterator iterator = entities.iterator(); iterator.hasNext();) {
            Entity entity = (Entity)iterator.next();
            // The argument is the receiver: a null ejbName throws, an entity without ejb-name
            // never matches, and the first match wins when names repeat.
            if (ejbName.equals(entity.getEjbName())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Return the entity with the given ejb-class, or null when there is none.
     */
    public Entity getEntityForEjbClass(String ejbClass) {
        for (Iterator iterator = entities.iterator(); iterator.hasNext();) {
            Entity entity = (Entity)iterator.next();
            // Same rules as the lookup by ejb-name, applied to ejb-class.
            if (ejbClass.equals(entity.getEjbClass())) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Return the relationships holder, never null.
     */
    public Relationships getRelationships() {
        return relationships;
    }

    /**
     * Return the relationship in which the role of the given bean has the given cmr field, or null
     * when there is none.
     */
    public Relationship getRelationshipOfCmr(String beanName, String cmrName) {
        for (Iterator iterator = relationships.getRelationships().iterator(); iterator.hasNext();) {
            Relationship relationship = (Relationship)iterator.next();
            // Role1 is checked before role2, and relationships in document order, so the first
            // relationship holding that bean's cmr field wins.
            if (relationship.getRole1().hasCmrField(beanName, cmrName) || relationship.getRole2().hasCmrField(beanName, cmrName)) {
                return relationship;
            }
        }
        return null;
    }
}
