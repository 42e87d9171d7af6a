package oracle.toplink.tools.ejbjar;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the descriptor models: a subclass reads itself from its element and uses these helpers
 * to read attributes, text and child objects. Each child element found is loaded into a new
 * instance of the prototype's class.
 */
public abstract class DomObject {

    /**
     * Fill this object from the given element.
     */
    public abstract void loadFromElement(Element element);

    /**
     * Build the element for this object in the given document.
     */
    public abstract Element toElement(Document document);

    /**
     * Return the value of the named attribute, or null when the element does not have it.
     */
    public String optionalAttributeFromElement(Element element, String attributeName) {
        // Needed because DOM getAttribute gives an empty string for a missing attribute, which
        // would hide the difference between absent and empty.
        if (!element.hasAttribute(attributeName)) {
            return null;
        }
        return element.getAttribute(attributeName);
    }

    /**
     * Return the text of the element, trimmed.
     */
    public String getTextValue(Element element) {
        // getTextContent joins the text of all descendants; trim drops layout whitespace, so
        // "<ejb-name>\n  Dept\n</ejb-name>" reads as "Dept".
        return element.getTextContent().trim();
    }

    /**
     * Return the object loaded from the first child element with the given tag; the child is
     * required, so its absence is an error.
     */
    public DomObject objectFromElement(Element element, String tagName, DomObject prototype) {
        // Delegates with direct children only, so a matching grandchild does not satisfy the
        // requirement.
        DomObject object = optionalObjectFromElement(element, tagName, prototype);
        if (object == null) {
            throw new IllegalStateException("missing required element <" + tagName + "> in <" + element.getTagName() + ">");
        }
        return object;
    }

    // The forms without the flag read direct children only, like the flag set to true: no caller
    // of them wants nested elements, and some (a caching-element nested in a caching-element, a
    // field-map inside a table-map) must not see them. The flag set to false reads all descendants.

    /**
     * Return the object loaded from the first child element with the given tag, or null when
     * there is none.
     */
    public DomObject optionalObjectFromElement(Element element, String tagName, DomObject prototype) {
        return optionalObjectFromElement(element, tagName, prototype, true);
    }

    /**
     * Return the object loaded from the first element with the given tag, or null when there is
     * none. With directChildrenOnly, only the element's own children are considered; otherwise any
     * descendant.
     */
    public DomObject optionalObjectFromElement(Element element, String tagName, DomObject prototype, boolean directChildrenOnly) {
        // Only the first match is loaded; later elements with the same tag are ignored.
        List elements = elementsNamed(element, tagName, directChildrenOnly);
        if (elements.isEmpty()) {
            return null;
        }
        return loadNew(prototype, (Element)elements.get(0));
    }

    /**
     * Return the objects loaded from the child elements with the given tag, in document order;
     * empty when there are none.
     */
    public List optionalObjectsFromElement(Element element, String tagName, DomObject prototype) {
        return optionalObjectsFromElement(element, tagName, prototype, true);
    }

    /**
     * Return the objects loaded from the elements with the given tag, in document order; empty
     * when there are none. With directChildrenOnly, only the element's own children are
     * considered; otherwise any descendant.
     */
    public List optionalObjectsFromElement(Element element, String tagName, DomObject prototype, boolean directChildrenOnly) {
        List elements = elementsNamed(element, tagName, directChildrenOnly);
        // One new object per element, in the same order; an empty match list gives an empty list,
        // never null.
        List objects = new Vector(elements.size());
        for (int i = 0; i < elements.size(); i++) {
            objects.add(loadNew(prototype, (Element)elements.get(i)));
        }
        return objects;
    }

    /**
     * Return the trimmed text of the first direct child with the given tag, or null when there is
     * none.
     */
    protected String optionalTextFromElement(Element element, String tagName) {
        // Direct children only, so a same-named tag deeper down is never read as this element's
        // text.
        List elements = elementsNamed(element, tagName, true);
        if (elements.isEmpty()) {
            return null;
        }
        return getTextValue((Element)elements.get(0));
    }

    /**
     * Return the first direct child with the given tag, or null when there is none.
     */
    protected Element optionalChildElement(Element element, String tagName) {
        List elements = elementsNamed(element, tagName, true);
        return elements.isEmpty() ? null : (Element)elements.get(0);
    }

    /**
     * The elements with the given tag under the element, in document order. A missing (null)
     * element has none.
     */
    private List elementsNamed(Element element, String tagName, boolean directChildrenOnly) {
        List elements = new Vector();
        // A null element yields no matches, so callers can pass an optionalChildElement result
        // straight on; EjbJar relies on this when enterprise-beans is absent.
        if (element == null) {
            return elements;
        }
        // getElementsByTagName returns every descendant in document order, so direct-child reads
        // must filter by parent below.
        NodeList nodes = element.getElementsByTagName(tagName);
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            // Parent identity keeps only the element's own children; without it a caching-element
            // nested in a caching-element would be read as a sibling.
            if (!directChildrenOnly || node.getParentNode() == element) {
                elements.add(node);
            }
        }
        return elements;
    }

    /**
     * A new instance of the prototype's class, loaded from the element.
     */
    private DomObject loadNew(DomObject prototype, Element element) {
        DomObject object;
        try {
            // The prototype serves only for its class and is never loaded itself; every model
            // class needs a no-argument constructor, which may be non-public because of
            // setAccessible.
            java.lang.reflect.Constructor constructor = prototype.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            object = (DomObject)constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            // Reflection failures become unchecked, carrying the class name and the original
            // cause.
            throw new IllegalStateException("cannot create " + prototype.getClass().getName(), e);
        }
        // Loaded only after construction succeeds, so a half-built object is never returned.
        object.loadFromElement(element);
        return object;
    }
}
