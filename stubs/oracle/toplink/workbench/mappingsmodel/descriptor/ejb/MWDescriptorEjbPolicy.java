package oracle.toplink.workbench.mappingsmodel.descriptor.ejb;

// Stand-in for the workbench's descriptor EJB policy: when inserts and writes are issued.

/**
 * The EJB settings of a descriptor; null until set.
 */
public class MWDescriptorEjbPolicy {
    private String writeIssueTime;
    private String insertIssueTime;

    public String getWriteIssueTime() {
        return writeIssueTime;
    }

    public void setWriteIssueTime(String writeIssueTime) {
        this.writeIssueTime = writeIssueTime;
    }

    public String getInsertIssueTime() {
        return insertIssueTime;
    }

    public void setInsertIssueTime(String insertIssueTime) {
        this.insertIssueTime = insertIssueTime;
    }
}
