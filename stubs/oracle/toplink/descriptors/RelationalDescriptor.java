package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's RelationalDescriptor: the descriptor of a class stored in
// relational tables; all state lives in ClassDescriptor.

public class RelationalDescriptor extends oracle.toplink.publicinterface.Descriptor {
}
