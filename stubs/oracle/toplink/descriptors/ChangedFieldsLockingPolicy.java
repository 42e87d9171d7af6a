package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's ChangedFieldsLockingPolicy: optimistic locking comparing the
// changed columns; only its class is looked at.

public class ChangedFieldsLockingPolicy extends oracle.toplink.internal.descriptors.OptimisticLockingPolicy {
}
