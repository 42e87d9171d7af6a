package oracle.toplink.tools.migration.sample;

/**
 * Primary key class of the sample Department bean; without a primkey-field, a migration takes its
 * declared fields as the key's cmp-fields.
 */
public class DeptPK {
    /**
     * Named after the deptId cmp-field that the samples map to DEPT_ID.
     */
    public Long deptId;
}
