package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's direct-to-field mapping: an attribute stored as is in a column.

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * Stores an attribute's value directly in a column.
 */
public class MWDirectToFieldMapping extends MWRelationalDirectMapping {
    public MWDirectToFieldMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }
}
