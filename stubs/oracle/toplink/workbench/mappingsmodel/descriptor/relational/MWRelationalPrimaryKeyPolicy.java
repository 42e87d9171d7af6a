package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's primary key policy: the descriptor's primary key columns.

import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;

/**
 * The primary key columns of a descriptor, in the order they were added.
 */
public class MWRelationalPrimaryKeyPolicy {
    private Vector primaryKeys = new Vector();

    public boolean containsPrimaryKey(MWColumn column) {
        return primaryKeys.contains(column);
    }

    public void addPrimaryKey(MWColumn column) {
        primaryKeys.add(column);
    }

    public Iterator primaryKeys() {
        return primaryKeys.iterator();
    }
}
