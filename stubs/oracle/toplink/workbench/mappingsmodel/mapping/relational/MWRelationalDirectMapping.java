package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's relational direct mapping: maps an attribute to one column.

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A mapping of an attribute to a single column.
 */
public abstract class MWRelationalDirectMapping extends MWMapping {
    private MWColumn column;

    protected MWRelationalDirectMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }

    public MWColumn getColumn() {
        return column;
    }

    public void setColumn(MWColumn column) {
        this.column = column;
    }
}
