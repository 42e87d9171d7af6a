package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's table reference mapping: reference descriptor, table reference,
// relationship partner, private ownership and indirection.

import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A mapping to objects of another descriptor, joined through a table reference.
 */
public abstract class MWAbstractTableReferenceMapping extends MWMapping {
    /** Indirection types, as set by the setUse...Indirection methods. */
    protected static final String VALUE_HOLDER_INDIRECTION = "valueHolder";
    protected static final String TRANSPARENT_INDIRECTION = "transparent";
    protected static final String NO_INDIRECTION = "none";

    private MWTableDescriptor referenceDescriptor;
    private MWReference reference;
    private MWMapping relationshipPartnerMapping;
    private boolean maintainsBidirectionalRelationship;
    private boolean privateOwned;
    private String indirectionType;

    protected MWAbstractTableReferenceMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }

    public boolean isTableReferenceMapping() {
        return true;
    }

    public boolean isManyToManyMapping() {
        return false;
    }

    public MWTableDescriptor getReferenceDescriptor() {
        return referenceDescriptor;
    }

    public void setReferenceDescriptor(MWTableDescriptor referenceDescriptor) {
        this.referenceDescriptor = referenceDescriptor;
    }

    public MWReference getReference() {
        return reference;
    }

    public void setReference(MWReference reference) {
        this.reference = reference;
    }

    public MWMapping getRelationshipPartnerMapping() {
        return relationshipPartnerMapping;
    }

    public void setRelationshipPartnerMapping(MWMapping relationshipPartnerMapping) {
        this.relationshipPartnerMapping = relationshipPartnerMapping;
    }

    public boolean maintainsBidirectionalRelationship() {
        return maintainsBidirectionalRelationship;
    }

    public void setMaintainsBidirectionalRelationship(boolean maintainsBidirectionalRelationship) {
        this.maintainsBidirectionalRelationship = maintainsBidirectionalRelationship;
    }

    public boolean isPrivateOwned() {
        return privateOwned;
    }

    public void setPrivateOwned(boolean privateOwned) {
        this.privateOwned = privateOwned;
    }

    /**
     * "valueHolder", "transparent" or "none"; null until set.
     */
    public String getIndirectionType() {
        return indirectionType;
    }

    protected void setIndirectionType(String indirectionType) {
        this.indirectionType = indirectionType;
    }

    public void setUseValueHolderIndirection() {
        setIndirectionType(VALUE_HOLDER_INDIRECTION);
    }

    public void setUseNoIndirection() {
        setIndirectionType(NO_INDIRECTION);
    }
}
