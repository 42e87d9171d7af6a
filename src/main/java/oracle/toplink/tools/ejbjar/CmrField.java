package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Element;

/**
 * A cmr-field of a relationship role; its field name is the cmr-field-name.
 */
public class CmrField extends CmpField {

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Replaces the superclass read, so field-name is never looked at here; null when
        // cmr-field-name is absent.
        fieldName = optionalTextFromElement(element, "cmr-field-name");
    }

    /**
     * Return the cmr-field-name, the same as getFieldName.
     */
    public String getName() {
        return fieldName;
    }
}
