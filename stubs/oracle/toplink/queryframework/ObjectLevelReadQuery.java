package oracle.toplink.queryframework;

// Stand-in for the mapping runtime's ObjectLevelReadQuery: a named EJB QL query with its
// arguments, as the query migrator builds it.

import java.util.Vector;

/**
 * A named query reading objects, defined by EJB QL, with named and typed arguments.
 */
public abstract class ObjectLevelReadQuery {
    private String name;
    private String ejbqlString;
    private int cacheUsage;
    private Vector arguments = new Vector();
    private Vector argumentTypeNames = new Vector();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEJBQLString() {
        return ejbqlString;
    }

    public void setEJBQLString(String ejbqlString) {
        this.ejbqlString = ejbqlString;
    }

    /**
     * The cache usage code given to setCacheUsage, 0 if none was.
     */
    public int getCacheUsage() {
        // The library's default differs: UseDescriptorSetting, which is -1, not 0.
        return cacheUsage;
    }

    public void setCacheUsage(int cacheUsage) {
        this.cacheUsage = cacheUsage;
    }

    /**
     * Adds an argument by name and type name, such as "1" and "java.lang.String".
     */
    public void addArgument(String argumentName, String typeName) {
        arguments.addElement(argumentName);
        argumentTypeNames.addElement(typeName);
    }

    /**
     * The argument names in order.
     */
    public Vector getArguments() {
        return arguments;
    }

    /**
     * The argument type names, index-paired with getArguments.
     */
    public Vector getArgumentTypeNames() {
        return argumentTypeNames;
    }
}
