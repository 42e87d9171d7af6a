package oracle.toplink.descriptors.changetracking;

// Stand-in for the mapping runtime's ObjectChangeTrackingPolicy: objects report that they changed;
// only its class is looked at.

public class ObjectChangeTrackingPolicy extends ObjectChangePolicy {
}
