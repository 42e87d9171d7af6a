/*
 * Collects the repeated method param children of one element into a single raw list, which
 * getMethodParams returns.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public class MethodParams extends WlsCmpDomObject {

    private List methodParams;

    public void loadFromElement(Element element) {
        this.methodParams = optionalObjectsFromElement(element, METHOD_PARAM_WLS, new MethodParam());
    }

    public List getMethodParams() {
        return methodParams;
    }
}
