package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's DescriptorQueryManager: keeps a descriptor's named queries,
// query timeout and does-exist check as the migrators set them.

import java.util.Vector;

import oracle.toplink.queryframework.ObjectLevelReadQuery;

/**
 * The queries and query settings of one descriptor.
 */
public class DescriptorQueryManager {
    private Vector queries = new Vector();
    private int queryTimeout;
    private String doesExistCheck;

    public void addQuery(ObjectLevelReadQuery query) {
        queries.addElement(query);
    }

    /**
     * The queries in the order they were added.
     */
    public Vector getQueries() {
        return queries;
    }

    public int getQueryTimeout() {
        return queryTimeout;
    }

    public void setQueryTimeout(int queryTimeout) {
        this.queryTimeout = queryTimeout;
    }

    /**
     * Decides whether an object exists by looking in the cache only.
     */
    public void checkCacheForDoesExist() {
        // Only a marker here; the runtime class configures its does-exist query.
        doesExistCheck = "check-cache";
    }

    /**
     * The does-exist check chosen: "check-cache" after checkCacheForDoesExist, null if none was.
     */
    public String getDoesExistCheck() {
        return doesExistCheck;
    }
}
