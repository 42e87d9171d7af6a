package oracle.toplink.internal.indirection;

// Stand-in for the mapping runtime's TransparentIndirectionPolicy: the collection itself reads
// its objects on first use.

public class TransparentIndirectionPolicy extends IndirectionPolicy {
}
