package oracle.toplink.querykeys;

// Stand-in for the mapping runtime's QueryKey: a name queries can use for an attribute; the
// migration defines none, so only the converter's reads exist.

/**
 * A named query key.
 */
public abstract class QueryKey {
    private String name;

    public String getName() {
        return name;
    }

    public boolean isDirectQueryKey() {
        return false;
    }
}
