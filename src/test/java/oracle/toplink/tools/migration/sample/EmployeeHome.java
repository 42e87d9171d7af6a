package oracle.toplink.tools.migration.sample;

import java.util.Collection;

/** Remote home of the sample Employee bean: a collection finder with a primitive argument. */
public interface EmployeeHome {
    /**
     * Primitive double argument, and the only finder this home declares.
     */
    Collection findBySalary(double minimum);
}
