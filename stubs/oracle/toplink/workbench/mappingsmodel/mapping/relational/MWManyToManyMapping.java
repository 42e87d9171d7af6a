package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's many-to-many mapping: a relation table with a source and a target
// reference.

import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A collection of objects of another descriptor, joined through a relation table. Its reference
 * is the source reference (relation table to source keys).
 */
public class MWManyToManyMapping extends MWCollectionMapping {
    private MWTable relationTable;
    private MWReference targetReference;

    public MWManyToManyMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }

    public boolean isManyToManyMapping() {
        return true;
    }

    public MWTable getRelationTable() {
        return relationTable;
    }

    public void setRelationTable(MWTable relationTable) {
        this.relationTable = relationTable;
    }

    public MWReference getSourceReference() {
        return getReference();
    }

    public void setSourceReference(MWReference sourceReference) {
        setReference(sourceReference);
    }

    public MWReference getTargetReference() {
        return targetReference;
    }

    public void setTargetReference(MWReference targetReference) {
        this.targetReference = targetReference;
    }
}
