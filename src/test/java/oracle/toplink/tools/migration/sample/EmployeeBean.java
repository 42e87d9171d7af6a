package oracle.toplink.tools.migration.sample;

import java.util.Collection;
import java.util.Map;

/**
 * Sample Employee bean class: its select method, and the field whose type the map-mapping
 * migration reads.
 */
public abstract class EmployeeBean {
    /**
     * Declared as a Map; that declared type is what the migration reads.
     */
    protected Map phones;

    /**
     * queryMethodsMustBeDeclared renames the descriptor's select so it no longer matches this
     * method.
     */
    public abstract Collection ejbSelectNamesInDept(String deptName);
}
