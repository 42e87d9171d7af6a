package oracle.toplink.mappings;

// Stand-in for the mapping runtime's ForeignReferenceMapping: what all relationship mappings keep
// (target class, partner attribute, indirection).

import oracle.toplink.internal.indirection.BasicIndirectionPolicy;
import oracle.toplink.internal.indirection.IndirectionPolicy;
import oracle.toplink.internal.indirection.NoIndirectionPolicy;

/**
 * Maps an attribute that refers to objects of another class. Uses no indirection until told
 * otherwise.
 */
public abstract class ForeignReferenceMapping extends DatabaseMapping {
    private String referenceClassName;
    private String relationshipPartnerAttributeName;
    private boolean isPrivateOwned;
    private boolean shouldUseBatchReading;
    private IndirectionPolicy indirectionPolicy = new NoIndirectionPolicy();

    /**
     * The name of the class referred to.
     */
    public String getReferenceClassName() {
        return referenceClassName;
    }

    public void setReferenceClassName(String referenceClassName) {
        this.referenceClassName = referenceClassName;
    }

    public void setReferenceClass(Class referenceClass) {
        this.referenceClassName = (referenceClass == null) ? null : referenceClass.getName();
    }

    /**
     * The attribute of the reference class mapping the other side of the relationship, or null.
     */
    public String getRelationshipPartnerAttributeName() {
        return relationshipPartnerAttributeName;
    }

    public void setRelationshipPartnerAttributeName(String relationshipPartnerAttributeName) {
        this.relationshipPartnerAttributeName = relationshipPartnerAttributeName;
    }

    /**
     * Whether the referenced objects belong to the source object; the migration never sets it.
     */
    public boolean isPrivateOwned() {
        return isPrivateOwned;
    }

    /**
     * Whether the referenced objects are read in batches; the migration never sets it.
     */
    public boolean shouldUseBatchReading() {
        return shouldUseBatchReading;
    }

    /**
     * True for value holder indirection, false for none.
     */
    public void setUsesIndirection(boolean usesIndirection) {
        if (usesIndirection) {
            indirectionPolicy = new BasicIndirectionPolicy();
        } else {
            indirectionPolicy = new NoIndirectionPolicy();
        }
    }

    protected void setIndirectionPolicy(IndirectionPolicy indirectionPolicy) {
        this.indirectionPolicy = indirectionPolicy;
    }

    public IndirectionPolicy getIndirectionPolicy() {
        return indirectionPolicy;
    }

    /**
     * True for any indirection policy other than NoIndirectionPolicy.
     */
    public boolean usesIndirection() {
        return !(indirectionPolicy instanceof NoIndirectionPolicy);
    }
}
