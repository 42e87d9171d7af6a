package oracle.toplink.internal.descriptors;

// Stand-in for the mapping runtime's OptimisticLockingPolicy: the common type of the optimistic
// locking policies.

/**
 * How a descriptor detects that another transaction changed an object.
 */
public abstract class OptimisticLockingPolicy {
}
