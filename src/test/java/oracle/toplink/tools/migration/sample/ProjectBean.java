package oracle.toplink.tools.migration.sample;

/** Sample Project bean class. */
public abstract class ProjectBean {
}
