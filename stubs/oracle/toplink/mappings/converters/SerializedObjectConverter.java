package oracle.toplink.mappings.converters;

// Stand-in for the mapping runtime's SerializedObjectConverter: stores a value serialized; only
// its class is looked at.

public class SerializedObjectConverter {
}
