package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's multi-table info policy: one holder per secondary table.

import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWTable;

/**
 * How the secondary tables of a descriptor join its primary table.
 */
public class MWDescriptorMultiTableInfoPolicy {
    private Vector secondaryTableHolders = new Vector();

    /**
     * The holder for the given secondary table, created on first request.
     */
    public MWSecondaryTableHolder secondaryTableHolderFor(MWTable table) {
        for (Iterator i = secondaryTableHolders.iterator(); i.hasNext();) {
            MWSecondaryTableHolder holder = (MWSecondaryTableHolder) i.next();
            if (holder.getTable() == table) {
                return holder;
            }
        }
        MWSecondaryTableHolder holder = new MWSecondaryTableHolder(table);
        secondaryTableHolders.add(holder);
        return holder;
    }

    public Iterator secondaryTableHolders() {
        return secondaryTableHolders.iterator();
    }
}
