package oracle.toplink.descriptors.changetracking;

// Stand-in for the mapping runtime's ObjectChangePolicy: the common type of the change tracking
// policies.

/**
 * Decides how changes to objects are found.
 */
public abstract class ObjectChangePolicy {
}
