package oracle.toplink.tools.migration.sample;

import java.util.Collection;

/** Local home of the sample Project bean: a finder without arguments. */
public interface ProjectLocalHome {
    /**
     * No arguments, so its query takes no parameters.
     */
    Collection findAll();
}
