package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's VersionLockingPolicy: locks on a version column named
// "TABLE.COLUMN".

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.internal.helper.DatabaseField;

/**
 * Optimistic locking on a version number column.
 */
public class VersionLockingPolicy extends OptimisticLockingPolicy {
    private DatabaseField writeLockField;
    private boolean isStoredInCache = true;

    /**
     * @param fieldName the lock column, "TABLE.COLUMN" or "COLUMN"
     */
    public VersionLockingPolicy(String fieldName) {
        this.writeLockField = new DatabaseField(fieldName);
    }

    public DatabaseField getWriteLockField() {
        return writeLockField;
    }

    /**
     * Whether the lock value is kept in the cache rather than in an attribute of the object; true
     * unless set otherwise.
     */
    public boolean isStoredInCache() {
        return isStoredInCache;
    }

    public void setIsStoredInCache(boolean isStoredInCache) {
        this.isStoredInCache = isStoredInCache;
    }
}
