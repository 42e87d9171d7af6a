package oracle.toplink.sequencing;

// Stand-in for the mapping runtime's Sequence: a named sequence and how many values it
// preallocates.

/**
 * A named source of sequence numbers.
 */
public abstract class Sequence {
    private String name;
    private int preallocationSize;

    protected Sequence(String name, int preallocationSize) {
        this.name = name;
        this.preallocationSize = preallocationSize;
    }

    public String getName() {
        return name;
    }

    public int getPreallocationSize() {
        return preallocationSize;
    }
}
