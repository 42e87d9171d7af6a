package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's PessimisticLockingPolicy: locks rows when they are read.

/**
 * Pessimistic locking. Locking mode 1 waits for a held lock; a new policy waits.
 */
public class PessimisticLockingPolicy {
    /**
     * Fixed here; the runtime class has setLockingMode.
     */
    private int lockingMode = 1;

    public int getLockingMode() {
        return lockingMode;
    }
}
