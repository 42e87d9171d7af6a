package oracle.toplink.tools.migration.sample;

/** Local interface of the sample Employee bean. */
public interface EmployeeLocal {
}
