package oracle.toplink.descriptors.changetracking;

// Stand-in for the mapping runtime's AttributeChangeTrackingPolicy: objects report each changed
// attribute; only its class is looked at.

public class AttributeChangeTrackingPolicy extends ObjectChangePolicy {
}
