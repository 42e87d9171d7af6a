/*
 * Parses a method element into a method name, a description and an optional MethodParams list.
 * ejbName and methodIntf are never assigned by loadFromElement, so getEjbName returns null for
 * parsed objects.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class Method extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  description  */
    protected String description;

    /**  methodParams  */
    private MethodParams methodParams;

    /**  methodName  */
    private String methodName;

    /** methodIntf */
    protected String methodIntf;
    /** ejbName */
    private String ejbName ;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Both keys are literal strings instead of EntityDeploymentConstant names, so changes to
        // tag spelling must be made here.
        methodName = optionalAttributeFromElement(element, "method-name");
        description = optionalAttributeFromElement(element, "description");
        // The parameter list is built by a fresh MethodParams whose own loadFromElement gathers
        // each method-param child.
        methodParams = (MethodParams)optionalObjectFromElement(element, "method-params", new MethodParams(), true);
    }

    /**
     * Return the methodName.
     *
     * @return methodName.
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Return the methodParams.
     *
     * @return methodParams.
     */
    public MethodParams getMethodParams() {
        return methodParams;
    }

    /**
     * Return the ejbName.
     *
     * @return ejbName.
     */
    public String getEjbName() {
        return ejbName;
    }
}
