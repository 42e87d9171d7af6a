package oracle.toplink.internal.indirection;

// Stand-in for the mapping runtime's BasicIndirectionPolicy: the target is held in a value holder
// read on first use.

public class BasicIndirectionPolicy extends IndirectionPolicy {
}
