package oracle.toplink.tools.migration.sample;

/** Local interface of the sample Department bean. */
public interface DepartmentLocal {
}
