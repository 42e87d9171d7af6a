package oracle.toplink.sequencing;

// Stand-in for the mapping runtime's NativeSequence: a sequence the database itself provides.

public class NativeSequence extends Sequence {

    public NativeSequence(String name, int preallocationSize) {
        super(name, preallocationSize);
    }
}
