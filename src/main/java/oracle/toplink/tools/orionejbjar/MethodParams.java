/*
 * Collects the method-param children of a method-params element into a list, each loaded by a
 * fresh MethodParam; Method holds one instance of this.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class MethodParams extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  methodParam  */
    private java.util.List methodParam;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // The list is raw-typed, so callers of getMethodParam must cast each entry to MethodParam.
        methodParam = optionalObjectsFromElement(element, "method-param", new MethodParam(), true);
    }

    /**
     * Return the methodParam.
     *
     * @return methodParam.
     */
    public java.util.List getMethodParam() {
        return methodParam;
    }
}
