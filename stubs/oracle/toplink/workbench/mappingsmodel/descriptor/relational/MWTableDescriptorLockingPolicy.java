package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

// Stand-in for the workbench's locking policy of a table descriptor: the locking types and the
// version or lock columns the converter sets.

import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;

/**
 * Optimistic or pessimistic locking settings; every value is null or false until set.
 */
public class MWTableDescriptorLockingPolicy {
    private String lockingType;
    private String optimisticLockingType;
    private String optimisticVersionLockingType;
    private String optimisticColumnsLockingType;
    private MWColumn versionLockField;
    private boolean storeInCache;
    private String retrieveTimeFrom;
    private Vector columnLockColumns = new Vector();
    private boolean waitForLock;

    public String getLockingType() {
        return lockingType;
    }

    public void setLockingType(String lockingType) {
        this.lockingType = lockingType;
    }

    public String getOptimisticLockingType() {
        return optimisticLockingType;
    }

    public void setOptimisticLockingType(String optimisticLockingType) {
        this.optimisticLockingType = optimisticLockingType;
    }

    public String getOptimisticVersionLockingType() {
        return optimisticVersionLockingType;
    }

    public void setOptimisticVersionLockingType(String optimisticVersionLockingType) {
        this.optimisticVersionLockingType = optimisticVersionLockingType;
    }

    public String getOptimisticColumnsLockingType() {
        return optimisticColumnsLockingType;
    }

    public void setOptimisticColumnsLockingType(String optimisticColumnsLockingType) {
        this.optimisticColumnsLockingType = optimisticColumnsLockingType;
    }

    public MWColumn getVersionLockField() {
        return versionLockField;
    }

    public void setVersionLockField(MWColumn versionLockField) {
        this.versionLockField = versionLockField;
    }

    public boolean shouldStoreInCache() {
        return storeInCache;
    }

    public void setStoreInCache(boolean storeInCache) {
        this.storeInCache = storeInCache;
    }

    public String getRetrieveTimeFrom() {
        return retrieveTimeFrom;
    }

    public void setRetrieveTimeFrom(String retrieveTimeFrom) {
        this.retrieveTimeFrom = retrieveTimeFrom;
    }

    public void addColumnLockColumn(MWColumn column) {
        columnLockColumns.add(column);
    }

    public Iterator columnLockColumns() {
        return columnLockColumns.iterator();
    }

    public boolean shouldWaitForLock() {
        return waitForLock;
    }

    public void setWaitForLock(boolean waitForLock) {
        this.waitForLock = waitForLock;
    }
}
