package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's one-to-one mapping.

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A reference to a single object of another descriptor.
 */
public class MWOneToOneMapping extends MWAbstractTableReferenceMapping {
    public MWOneToOneMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }
}
