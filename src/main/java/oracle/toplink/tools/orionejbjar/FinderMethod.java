/*
 * Parses one finder-method element into its query and partial attribute strings and a nested
 * Method built by Method.loadFromElement. lazyLoading and prefetchSize are never assigned here.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class FinderMethod extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  method  */
    private Method method;

    /**  query  */
    private String query;

    /**  partial  */
    private String partial;

    /**  lazyLoading  */
    protected String lazyLoading;

    /**  prefetchSize  */
    protected String prefetchSize;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        query = optionalAttributeFromElement(element, FINDER_QUERY);
        partial = optionalAttributeFromElement(element, PARTIAL);
        // The child tag is the literal "method" rather than a constant from
        // EntityDeploymentConstant, so renaming it has to be done here.
        method = (Method)optionalObjectFromElement(element, "method", new Method(), true);
    }

    public String getPartial() {
        return partial;
    }

    public Method getMethod() {
        return method;
    }

    public String getQuery() {
        return query;
    }
}
