package oracle.toplink.workbench.mappingsmodel.mapping;

// Stand-in for the workbench's value converter: the base of the converters a mapping can use.

/**
 * A converter owned by a mapping.
 */
public abstract class MWConverter {
    private MWMapping parentMapping;

    protected MWConverter(MWMapping parentMapping) {
        this.parentMapping = parentMapping;
    }
}
