package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's CMPPolicy: the container-managed persistence settings of a
// descriptor.

/**
 * Container-managed persistence settings. The migration only sets the pessimistic locking policy;
 * the modification deferral (0 none, 1 updates only, 2 all) and the non-deferred create time
 * (1 after ejbCreate, 2 after ejbPostCreate) keep their default 0.
 */
public class CMPPolicy {
    private PessimisticLockingPolicy pessimisticLockingPolicy;
    /**
     * Both stay 0 here; the runtime class has setters for them.
     */
    private int deferModificationsUntilCommit;
    private int nonDeferredCreateTime;

    public PessimisticLockingPolicy getPessimisticLockingPolicy() {
        return pessimisticLockingPolicy;
    }

    public void setPessimisticLockingPolicy(PessimisticLockingPolicy pessimisticLockingPolicy) {
        this.pessimisticLockingPolicy = pessimisticLockingPolicy;
    }

    public int getDeferModificationsUntilCommit() {
        return deferModificationsUntilCommit;
    }

    public int getNonDeferredCreateTime() {
        return nonDeferredCreateTime;
    }
}
