/*
 * Holds one method parameter; loadFromElement reads only the value held under the "value" key, and
 * getValue returns it unchanged.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class MethodParam extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  value  */
    private String value;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        value = optionalAttributeFromElement(element, PARAM_VALUE);
    }

    /**
     * Return the value.
     *
     * @return value.
     */
    public String getValue() {
        return value;
    }
}
