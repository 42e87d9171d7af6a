package oracle.toplink.tools.migration.migrator;

/**
 * Migrator interface allows definition of multiple migration
 * implementations; what to migrate should be prepared in the
 * constructor.
 */
public interface Migrator {

	/**
	 * Do migration implementation.
	 */
	public void migrate();
}
