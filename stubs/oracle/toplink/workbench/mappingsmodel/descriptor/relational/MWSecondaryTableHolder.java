package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's secondary table holder: how one secondary table joins the
// primary table.

import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;

/**
 * A secondary table with the reference that joins it to the primary table.
 */
public class MWSecondaryTableHolder {
    private MWTable table;
    private boolean primaryKeysHaveSameName = true;
    private MWReference reference;

    MWSecondaryTableHolder(MWTable table) {
        this.table = table;
    }

    public MWTable getTable() {
        return table;
    }

    public boolean primaryKeysHaveSameName() {
        return primaryKeysHaveSameName;
    }

    public void setPrimaryKeysHaveSameName(boolean primaryKeysHaveSameName) {
        this.primaryKeysHaveSameName = primaryKeysHaveSameName;
    }

    public MWReference getReference() {
        return reference;
    }

    public void setReference(MWReference reference) {
        this.reference = reference;
    }
}
