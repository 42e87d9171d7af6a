package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's serialized mapping: an attribute stored serialized in a column.

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * Stores an attribute's value serialized in a column.
 */
public class MWSerializedMapping extends MWDirectToFieldMapping {
    public MWSerializedMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }
}
