package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's one-to-many mapping.

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A collection of objects of another descriptor whose table holds the foreign key.
 */
public class MWOneToManyMapping extends MWCollectionMapping {
    public MWOneToManyMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }
}
