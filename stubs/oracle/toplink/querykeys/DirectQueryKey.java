package oracle.toplink.querykeys;

// Stand-in for the mapping runtime's DirectQueryKey: a query key standing for one column.

import oracle.toplink.internal.helper.DatabaseField;

/**
 * A query key naming one column.
 */
public class DirectQueryKey extends QueryKey {
    private DatabaseField field;

    public DatabaseField getField() {
        return field;
    }

    public boolean isDirectQueryKey() {
        return true;
    }
}
