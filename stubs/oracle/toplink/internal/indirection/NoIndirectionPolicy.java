package oracle.toplink.internal.indirection;

// Stand-in for the mapping runtime's NoIndirectionPolicy: the target is read with the source.

public class NoIndirectionPolicy extends IndirectionPolicy {
}
