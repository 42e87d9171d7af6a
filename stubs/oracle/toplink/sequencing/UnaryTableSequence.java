package oracle.toplink.sequencing;

// Stand-in for the mapping runtime's UnaryTableSequence: a sequence kept in a one-column table of
// its own.

public class UnaryTableSequence extends Sequence {

    public UnaryTableSequence(String name, int preallocationSize) {
        super(name, preallocationSize);
    }
}
