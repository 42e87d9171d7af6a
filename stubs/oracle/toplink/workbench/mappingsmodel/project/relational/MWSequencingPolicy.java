/*
 * Keeps the sequencing type, table, name and counter columns and preallocation size as plain
 * fields that are set and read back unchanged, with no checks.
 */
package oracle.toplink.workbench.mappingsmodel.project.relational;

// Stand-in for the workbench's project sequencing policy: type, sequence table with its name and
// counter columns, and preallocation size.

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;

/**
 * The project-wide sequencing settings.
 */
public class MWSequencingPolicy {
    private String sequencingType;
    private MWTable table;
    private MWColumn nameColumn;
    private MWColumn counterColumn;
    private int preallocationSize;

    public String getSequencingType() {
        return sequencingType;
    }

    public void setSequencingType(String sequencingType) {
        this.sequencingType = sequencingType;
    }

    public MWTable getTable() {
        return table;
    }

    public void setTable(MWTable table) {
        this.table = table;
    }

    public MWColumn getNameColumn() {
        return nameColumn;
    }

    public void setNameColumn(MWColumn nameColumn) {
        this.nameColumn = nameColumn;
    }

    public MWColumn getCounterColumn() {
        return counterColumn;
    }

    public void setCounterColumn(MWColumn counterColumn) {
        this.counterColumn = counterColumn;
    }

    public int getPreallocationSize() {
        return preallocationSize;
    }

    public void setPreallocationSize(int preallocationSize) {
        this.preallocationSize = preallocationSize;
    }
}
