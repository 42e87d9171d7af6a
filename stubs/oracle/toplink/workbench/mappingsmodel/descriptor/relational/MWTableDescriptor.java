package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's table descriptor: primary and associated tables, transactional,
// multi-table, sequencing, locking and caching settings and the change tracking type.

import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWCachingPolicy;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;

/**
 * A descriptor mapped to a primary table and possibly further associated tables.
 */
public class MWTableDescriptor extends MWRelationalDescriptor {
    private MWTable primaryTable;
    private Vector associatedTables = new Vector();
    private MWRelationalTransactionalPolicy transactionalPolicy = new MWRelationalTransactionalPolicy();
    private MWDescriptorMultiTableInfoPolicy multiTableInfoPolicy;
    private boolean usesSequencing;
    private MWColumn sequenceNumberColumn;
    private String sequenceNumberName;
    private MWTableDescriptorLockingPolicy lockingPolicy = new MWTableDescriptorLockingPolicy();
    private MWCachingPolicy cachingPolicy = new MWCachingPolicy();
    private String changeTrackingType;

    public MWTableDescriptor(MWRelationalProject project, MWClass type) {
        super(project, type);
    }

    public MWTable getPrimaryTable() {
        return primaryTable;
    }

    /**
     * This stub only stores the table and fires no property change event, unlike the workbench's
     * table descriptor, whose setters notify listeners of each change.
     */
    public void setPrimaryTable(MWTable primaryTable) {
        this.primaryTable = primaryTable;
    }

    public void addAssociatedTable(MWTable table) {
        if (!associatedTables.contains(table)) {
            associatedTables.add(table);
        }
    }

    public Iterator associatedTables() {
        return associatedTables.iterator();
    }

    public MWRelationalTransactionalPolicy getTransactionalPolicy() {
        return transactionalPolicy;
    }

    public MWRelationalTransactionalPolicy getRelationalTransactionalPolicy() {
        return transactionalPolicy;
    }

    /**
     * Gives the descriptor a multi-table info policy unless it has one.
     */
    public void addMultiTableInfoPolicy() {
        if (multiTableInfoPolicy == null) {
            multiTableInfoPolicy = new MWDescriptorMultiTableInfoPolicy();
        }
    }

    /**
     * The multi-table info policy, or null until addMultiTableInfoPolicy.
     */
    public MWDescriptorMultiTableInfoPolicy getMultiTableInfoPolicy() {
        return multiTableInfoPolicy;
    }

    public boolean usesSequencing() {
        return usesSequencing;
    }

    public void setUsesSequencing(boolean usesSequencing) {
        this.usesSequencing = usesSequencing;
    }

    public MWColumn getSequenceNumberColumn() {
        return sequenceNumberColumn;
    }

    public void setSequenceNumberColumn(MWColumn sequenceNumberColumn) {
        this.sequenceNumberColumn = sequenceNumberColumn;
    }

    public String getSequenceNumberName() {
        return sequenceNumberName;
    }

    public void setSequenceNumberName(String sequenceNumberName) {
        this.sequenceNumberName = sequenceNumberName;
    }

    public MWTableDescriptorLockingPolicy getLockingPolicy() {
        return lockingPolicy;
    }

    public MWCachingPolicy getCachingPolicy() {
        return cachingPolicy;
    }

    public String getChangeTrackingType() {
        return changeTrackingType;
    }

    public void setChangeTrackingType(String changeTrackingType) {
        this.changeTrackingType = changeTrackingType;
    }
}
