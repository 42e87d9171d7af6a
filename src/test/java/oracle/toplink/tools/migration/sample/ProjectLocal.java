package oracle.toplink.tools.migration.sample;

/** Local interface of the sample Project bean. */
public interface ProjectLocal {
}
