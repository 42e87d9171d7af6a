package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's relational descriptor: adds the query keys (name to column).

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

/**
 * A descriptor mapped to relational tables.
 */
public abstract class MWRelationalDescriptor extends MWMappingDescriptor {
    private Map queryKeys = new LinkedHashMap();

    protected MWRelationalDescriptor(MWProject project, MWClass type) {
        super(project, type);
    }

    /**
     * Adds (or replaces) a query key; the column may be null when it was not found.
     */
    public void addQueryKey(String name, MWColumn column) {
        queryKeys.put(name, column);
    }

    /**
     * The query keys by name, in the order they were added; a value may be null.
     */
    public Map getQueryKeys() {
        return queryKeys;
    }
}
