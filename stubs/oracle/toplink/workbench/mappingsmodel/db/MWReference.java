package oracle.toplink.workbench.mappingsmodel.db;

// Stand-in for the workbench's table reference: a named link from one table to another with
// its pairs of source and target columns.

import java.util.Iterator;
import java.util.Vector;

/**
 * A reference from its table (the one holding it) to a target table.
 */
public class MWReference {
    private String name;
    private MWTable targetTable;
    private Vector columnPairs = new Vector();
    private boolean onDatabase;

    MWReference(String name, MWTable targetTable) {
        this.name = name;
        this.targetTable = targetTable;
    }

    public String getName() {
        return name;
    }

    public MWTable getTargetTable() {
        return targetTable;
    }

    /**
     * Adds a pair of columns; either may be null when the caller could not find it.
     */
    public void addColumnPair(MWColumn sourceColumn, MWColumn targetColumn) {
        columnPairs.add(new MWColumn[] {sourceColumn, targetColumn});
    }

    /**
     * The column pairs as two-element MWColumn arrays: source first, target second.
     */
    public Iterator columnPairs() {
        return columnPairs.iterator();
    }

    public boolean isOnDatabase() {
        return onDatabase;
    }

    public void setOnDatabase(boolean onDatabase) {
        this.onDatabase = onDatabase;
    }
}
