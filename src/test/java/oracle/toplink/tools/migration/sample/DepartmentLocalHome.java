package oracle.toplink.tools.migration.sample;

/** Local home of the sample Department bean: a single-object finder with one argument. */
public interface DepartmentLocalHome {
    /**
     * One String argument, and it returns a single bean rather than a collection.
     */
    DepartmentLocal findByName(String name);
}
