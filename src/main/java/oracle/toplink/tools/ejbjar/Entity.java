package oracle.toplink.tools.ejbjar;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One entity bean of the ejb-jar: its names, classes, key and queries.
 */
public class Entity extends DomObject {

    /** The prim-key-class of a bean whose key is left to the container. */
    private static final String UNKNOWN_PK_CLASS = "java.lang.Object";

    /**
     * Each text field is null when its direct child element is absent.
     */
    private String ejbName;
    private String ejbClass;
    private String remoteHome;
    private String localHome;
    private String primaryKeyClass;
    private String primaryKeyField;
    private String abstractSchemaName;
    private List queries;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Only direct children are read, so same-named tags inside nested elements such as queries
        // do not leak in.
        ejbName = optionalTextFromElement(element, "ejb-name");
        ejbClass = optionalTextFromElement(element, "ejb-class");
        // The home element is read as the remote home.
        remoteHome = optionalTextFromElement(element, "home");
        localHome = optionalTextFromElement(element, "local-home");
        primaryKeyClass = optionalTextFromElement(element, "prim-key-class");
        primaryKeyField = optionalTextFromElement(element, "primkey-field");
        abstractSchemaName = optionalTextFromElement(element, "abstract-schema-name");
        // Empty list, never null, when the entity has no query.
        queries = optionalObjectsFromElement(element, "query", new Query());
    }

    /**
     * This model is only read; no element is built.
     */
    public Element toElement(Document document) {
        return null;
    }

    public String getEjbName() {
        return ejbName;
    }

    public String getEjbClass() {
        return ejbClass;
    }

    /**
     * Return the remote home interface (home), or null when absent.
     */
    public String getRemoteHome() {
        return remoteHome;
    }

    /**
     * Return the local home interface (local-home), or null when absent.
     */
    public String getLocalHome() {
        return localHome;
    }

    /**
     * Return the prim-key-class.
     */
    public String getPrimaryKeyClass() {
        return primaryKeyClass;
    }

    /**
     * Return the primkey-field, or null when absent.
     */
    public String getPrimaryKeyField() {
        return primaryKeyField;
    }

    public String getAbstractSchemaName() {
        return abstractSchemaName;
    }

    /**
     * Return the queries in document order; empty when there are none.
     */
    public List getQueries() {
        return queries;
    }

    /**
     * Return true when the prim-key-class is java.lang.Object: the key is not known to the bean.
     */
    public boolean isUnknownPkClassDefined() {
        // Exact match on the trimmed text with the constant as receiver, so a null prim-key-class
        // gives false and "Object" alone does not count.
        return UNKNOWN_PK_CLASS.equals(primaryKeyClass);
    }
}
