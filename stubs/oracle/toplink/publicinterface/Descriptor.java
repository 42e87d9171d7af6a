package oracle.toplink.publicinterface;

// Stand-in for the mapping runtime's publicinterface.Descriptor: the descriptor type the
// migrators fill; all state lives in ClassDescriptor.

public class Descriptor extends oracle.toplink.descriptors.ClassDescriptor {
}
