package oracle.toplink.workbench.mappingsmodel.mapping;

// Stand-in for the workbench's serialized object converter: stores values in serialized form.

/**
 * Converts attribute values to and from their serialized bytes.
 */
public class MWSerializedObjectConverter extends MWConverter {
    public MWSerializedObjectConverter(MWMapping parentMapping) {
        super(parentMapping);
    }
}
