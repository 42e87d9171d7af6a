package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's SelectedFieldsLockingPolicy: optimistic locking comparing a
// chosen set of columns.

import java.util.Vector;

/**
 * Optimistic locking on the lock fields; the migration never creates one, so none are added.
 */
public class SelectedFieldsLockingPolicy extends oracle.toplink.internal.descriptors.OptimisticLockingPolicy {
    /**
     * Stays empty; the runtime class has addLockFieldName.
     */
    private Vector lockFields = new Vector();

    /**
     * The DatabaseFields compared when writing.
     */
    public Vector getLockFields() {
        return lockFields;
    }
}
