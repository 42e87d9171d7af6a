package oracle.toplink.tools.migration.sample;

/** Sample Department bean class. */
public abstract class DepartmentBean {
}
