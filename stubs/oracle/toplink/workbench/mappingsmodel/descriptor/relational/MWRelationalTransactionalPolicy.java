package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's transactional policy of a table descriptor: alias, read-only and
// conform flags, primary key policy and the descriptor's EJB policy.

import oracle.toplink.workbench.mappingsmodel.descriptor.ejb.MWDescriptorEjbPolicy;

/**
 * The transactional settings of a table descriptor.
 */
public class MWRelationalTransactionalPolicy {
    private String descriptorAlias;
    private boolean readOnly;
    private boolean conformResultsInUnitOfWork;
    private MWRelationalPrimaryKeyPolicy primaryKeyPolicy = new MWRelationalPrimaryKeyPolicy();
    private MWDescriptorEjbPolicy descriptorEjbPolicy = new MWDescriptorEjbPolicy();

    public String getDescriptorAlias() {
        return descriptorAlias;
    }

    public void setDescriptorAlias(String descriptorAlias) {
        this.descriptorAlias = descriptorAlias;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isConformResultsInUnitOfWork() {
        return conformResultsInUnitOfWork;
    }

    public void setConformResultsInUnitOfWork(boolean conformResultsInUnitOfWork) {
        this.conformResultsInUnitOfWork = conformResultsInUnitOfWork;
    }

    public MWRelationalPrimaryKeyPolicy getPrimaryKeyPolicy() {
        return primaryKeyPolicy;
    }

    public MWDescriptorEjbPolicy getDescriptorEjbPolicy() {
        return descriptorEjbPolicy;
    }
}
