package oracle.toplink.internal.indirection;

// Stand-in for the mapping runtime's IndirectionPolicy: the common type of the indirection
// policies; a mapping's policy is told apart by its class.

/**
 * How a relationship mapping delays reading its target.
 */
public abstract class IndirectionPolicy {
}
