package oracle.toplink.workbench.mappingsmodel.meta;

// Stand-in for the workbench's member modifier: only the private flag the converter sets.

/**
 * The modifier of a class attribute.
 */
public class MWModifier {
    private boolean isPrivate = true;

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }
}
