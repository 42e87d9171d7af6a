package oracle.toplink.tools.migration.sample;

/** Local home of the sample Employee bean; its finder is declared on the remote home only. */
public interface EmployeeLocalHome {
}
