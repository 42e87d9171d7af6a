package oracle.toplink.tools.ejbjar;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The relationships element of an ejb-jar: its ejb-relation entries.
 */
public class Relationships extends DomObject {

    /** The relationships in document order; empty until loaded. */
    private Vector relationships = new Vector();

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Replaces the initial empty Vector; the copy keeps the Vector type that getRelationships
        // returns.
        relationships = new Vector(optionalObjectsFromElement(element, "ejb-relation", new Relationship()));
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the relationships in document order.
     */
    public Vector getRelationships() {
        return relationships;
    }
}
