package oracle.toplink.tools.ejbjar;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The query-method of a query: the method name and its parameter type names.
 */
public class QueryMethod extends DomObject {

    private String methodName;
    private List params;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        methodName = optionalTextFromElement(element, "method-name");
        // A fresh list on each load; stays empty when method-params is absent.
        params = new Vector();
        Element methodParams = optionalChildElement(element, "method-params");
        if (methodParams != null) {
            // Reads every method-param under method-params, nested ones included, in document
            // order; that order is the parameter order.
            NodeList nodes = methodParams.getElementsByTagName("method-param");
            for (int i = 0; i < nodes.getLength(); i++) {
                params.add(getTextValue((Element)nodes.item(i)));
            }
        }
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Return the method-param type names in order; empty when there are none.
     */
    public List getParams() {
        return params;
    }
}
