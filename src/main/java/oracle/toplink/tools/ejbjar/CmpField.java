package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A cmp-field: the name of a persistent field.
 */
public class CmpField extends DomObject {

    protected String fieldName;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Null when the cmp-field has no direct field-name child; CmrField reads cmr-field-name
        // into the same field instead.
        fieldName = optionalTextFromElement(element, "field-name");
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the field name.
     */
    public String getFieldName() {
        return fieldName;
    }
}
