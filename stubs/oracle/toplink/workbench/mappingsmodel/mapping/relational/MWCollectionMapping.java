package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's collection mapping: adds the container policy and transparent
// indirection.

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWContainerPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A table reference mapping to a collection of objects.
 */
public abstract class MWCollectionMapping extends MWAbstractTableReferenceMapping {
    private MWContainerPolicy containerPolicy = new MWContainerPolicy();

    protected MWCollectionMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }

    public MWContainerPolicy getContainerPolicy() {
        return containerPolicy;
    }

    public void setUseTransparentIndirection() {
        setIndirectionType(TRANSPARENT_INDIRECTION);
    }
}
