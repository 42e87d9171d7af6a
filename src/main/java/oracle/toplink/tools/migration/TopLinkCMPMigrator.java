/*
 * Serves as the command-line entry point for migration. It checks that there are at least three
 * arguments and that the first one starts with the source persistence-manager flag. The rest of
 * that first argument selects an OC4J or a WebLogic migration manager, matched case-insensitively.
 * Any other value prints the usage. The whole argument array, flag included, is then passed to the
 * chosen manager's run method.
 */
package oracle.toplink.tools.migration;

import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.migration.oc4j.Oc4jMigrationManager;
import oracle.toplink.tools.migration.wls.WlsMigrationManager;

public class TopLinkCMPMigrator implements MigrationConstants
{
	// Hold the migration manager.
	private static MigrationManagerBase migrationMgr;
	
	/**
	 * Main method - start the actual migration process, loading the appropriate migrator.
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		if (args.length < 3) {
			AbstractSessionLog.getLog().warning("input_minimum_arguments");
			MigrationManagerBase.printUsageAndExit();
		}
		
		if (!args[0].startsWith(SOURCE_APP_SERVER_PM_FLAG)) {
			AbstractSessionLog.getLog().warning("src_pm_name_first_argument");
			MigrationManagerBase.printUsageAndExit();
		}

		String sourceVendor = args[0].substring(SOURCE_APP_SERVER_PM_FLAG.length());
		if (sourceVendor.equalsIgnoreCase(OC4J_NATIVE_SOURCE_PM_NAME)) {
			migrationMgr = new Oc4jMigrationManager();
			AbstractSessionLog.getLog().info("oc4j_native_migration_start");
		}
		else if (sourceVendor.equalsIgnoreCase(WEBLOGIC_SOURCE_PM_NAME)) {
			AbstractSessionLog.getLog().info("weblogic_native_migration_start");
			migrationMgr = new WlsMigrationManager();
		}
		else {
			AbstractSessionLog.getLog().warning("src_pm_name_first_argument");
			MigrationManagerBase.printUsageAndExit();
		}
		
		migrationMgr.run(args);
	}
}
