package oracle.toplink.workbench.mappingsmodel.query;

// Stand-in for the workbench's descriptor query manager: holds the named queries taken over from
// the runtime descriptor.

import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.queryframework.ObjectLevelReadQuery;
import oracle.toplink.queryframework.ReadAllQuery;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;

/**
 * The named queries of a descriptor.
 */
public class MWQueryManager {
    private MWMappingDescriptor descriptor;
    private Vector queries = new Vector();

    public MWQueryManager(MWMappingDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    /**
     * The queries in the order they were added.
     */
    public Iterator queries() {
        return queries.iterator();
    }

    /**
     * Replaces this manager's queries by the named read queries of the runtime descriptor, in
     * their order: name, EJB QL, arguments with their types, and whether it reads a collection.
     */
    public void adjustFromRuntime(ClassDescriptor runtimeDescriptor) {
        queries.clear();
        for (Iterator i = runtimeDescriptor.getQueryManager().getQueries().iterator(); i.hasNext();) {
            ObjectLevelReadQuery query = (ObjectLevelReadQuery) i.next();
            queries.add(new MWQuery(query.getName(), query.getEJBQLString(), query instanceof ReadAllQuery, query.getArguments(), query.getArgumentTypeNames()));
        }
    }
}
