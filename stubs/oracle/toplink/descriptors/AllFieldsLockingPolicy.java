package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's AllFieldsLockingPolicy: optimistic locking comparing every
// column; only its class is looked at.

public class AllFieldsLockingPolicy extends oracle.toplink.internal.descriptors.OptimisticLockingPolicy {
}
