/*
 * Identifies a query's method by a name and a nested MethodParams object that wraps the parameter
 * list.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class QueryMethod extends WlsCmpDomObject {

    private MethodName methodName;
    private MethodParams methodParams;

    public void loadFromElement(Element element) {
        this.methodName = (MethodName)optionalObjectFromElement(element, METHOD_NAME_WLS, new MethodName());
        // getMethodParams returns the wrapper, not the list itself, so
        // getMethodParams().getMethodParams() is needed to reach the individual MethodParam
        // entries.
        this.methodParams = (MethodParams)optionalObjectFromElement(element, METHOD_PARAMS_WLS, new MethodParams());
    }

    public MethodName getMethodName() {
        return methodName;
    }

    public MethodParams getMethodParams() {
        return methodParams;
    }
}
