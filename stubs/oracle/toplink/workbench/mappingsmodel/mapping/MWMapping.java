package oracle.toplink.workbench.mappingsmodel.mapping;

// Stand-in for the workbench's mapping: maps one attribute of its descriptor's class; the
// asMW...Mapping() calls turn it, in its descriptor, into the kind asked for.

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWSerializedMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * The mapping of one attribute.
 */
public abstract class MWMapping {
    private MWMappingDescriptor parentDescriptor;
    private MWClassAttribute attribute;
    private boolean readOnly;

    protected MWMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        this.parentDescriptor = parentDescriptor;
        this.attribute = attribute;
    }

    public MWMappingDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    /**
     * The mapped attribute's name.
     */
    public String getName() {
        return attribute.getName();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * This stub only stores the flag and notifies no one, unlike the workbench's model objects,
     * whose setters fire a property change event to their listeners.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isTableReferenceMapping() {
        return false;
    }

    /**
     * Puts the given mapping of the same attribute in this one's place in the descriptor and
     * returns it. Each asMW...Mapping() keeps a mapping that is already of the asked class.
     */
    private MWMapping morphInto(MWMapping replacement) {
        parentDescriptor.replaceMapping(this, replacement);
        return replacement;
    }

    public MWDirectToFieldMapping asMWDirectMapping() {
        if (getClass() == MWDirectToFieldMapping.class) {
            return (MWDirectToFieldMapping) this;
        }
        return (MWDirectToFieldMapping) morphInto(new MWDirectToFieldMapping(parentDescriptor, attribute));
    }

    public MWSerializedMapping asMWSerializedMapping() {
        if (getClass() == MWSerializedMapping.class) {
            return (MWSerializedMapping) this;
        }
        return (MWSerializedMapping) morphInto(new MWSerializedMapping(parentDescriptor, attribute));
    }

    public MWOneToOneMapping asMWOneToOneMapping() {
        if (getClass() == MWOneToOneMapping.class) {
            return (MWOneToOneMapping) this;
        }
        return (MWOneToOneMapping) morphInto(new MWOneToOneMapping(parentDescriptor, attribute));
    }

    public MWOneToManyMapping asMWOneToManyMapping() {
        if (getClass() == MWOneToManyMapping.class) {
            return (MWOneToManyMapping) this;
        }
        return (MWOneToManyMapping) morphInto(new MWOneToManyMapping(parentDescriptor, attribute));
    }

    public MWManyToManyMapping asMWManyToManyMapping() {
        if (getClass() == MWManyToManyMapping.class) {
            return (MWManyToManyMapping) this;
        }
        return (MWManyToManyMapping) morphInto(new MWManyToManyMapping(parentDescriptor, attribute));
    }

    public MWRelationalDirectMapMapping asMWDirectMapMapping() {
        if (getClass() == MWRelationalDirectMapMapping.class) {
            return (MWRelationalDirectMapMapping) this;
        }
        return (MWRelationalDirectMapMapping) morphInto(new MWRelationalDirectMapMapping(parentDescriptor, attribute));
    }
}
