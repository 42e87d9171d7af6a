package oracle.toplink.tools.ejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One query of an entity: its method and its EJB QL.
 */
public class Query extends DomObject {

    private QueryMethod queryMethod;
    private String ejbql;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Required: a query without query-method aborts the load, so getQueryMethod is never null
        // for a loaded query.
        queryMethod = (QueryMethod)objectFromElement(element, "query-method", new QueryMethod());
        ejbql = optionalTextFromElement(element, "ejb-ql");
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    /**
     * Return the ejb-ql text, or null when absent.
     */
    public String getEjbql() {
        return ejbql;
    }

    public QueryMethod getQueryMethod() {
        return queryMethod;
    }

    /**
     * Return true for a finder: its method name starts with "find".
     */
    public boolean isFinder() {
        // Case-sensitive prefix; requires the query-method to have a method-name.
        return queryMethod.getMethodName().startsWith("find");
    }

    /**
     * Return true for a select method: its method name starts with "ejbSelect".
     */
    public boolean isSelector() {
        // A name starting with "ejbSelect" cannot start with "find", so a query is never both
        // finder and selector.
        return queryMethod.getMethodName().startsWith("ejbSelect");
    }
}
