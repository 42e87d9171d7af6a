package oracle.toplink.workbench.mappingsmodel.query;

// Stand-in for the workbench's named query: name, EJB QL, arguments and whether it returns a
// collection.

import java.util.Vector;

/**
 * A named read query of a descriptor.
 */
public class MWQuery {
    private String name;
    private String ejbqlString;
    private boolean readAll;
    private Vector argumentNames;
    private Vector argumentTypeNames;

    MWQuery(String name, String ejbqlString, boolean readAll, Vector argumentNames, Vector argumentTypeNames) {
        this.name = name;
        this.ejbqlString = ejbqlString;
        this.readAll = readAll;
        this.argumentNames = (argumentNames == null) ? new Vector() : new Vector(argumentNames);
        this.argumentTypeNames = (argumentTypeNames == null) ? new Vector() : new Vector(argumentTypeNames);
    }

    public String getName() {
        return name;
    }

    public String getEJBQLString() {
        return ejbqlString;
    }

    /**
     * Whether the query reads a collection rather than a single object.
     */
    public boolean isReadAll() {
        return readAll;
    }

    public Vector getArgumentNames() {
        return argumentNames;
    }

    /**
     * The argument type names, parallel to the argument names.
     */
    public Vector getArgumentTypeNames() {
        return argumentTypeNames;
    }
}
