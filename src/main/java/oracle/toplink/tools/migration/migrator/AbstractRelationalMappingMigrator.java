/*
 * Holds the relation metadata and target descriptor shared by the one-to-one, one-to-many and
 * many-to-many migrators, which read both when they migrate.
 */
package oracle.toplink.tools.migration.migrator;

import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.RelationalMappingMetaData;

public abstract class AbstractRelationalMappingMigrator implements Migrator {
	
	protected RelationalMappingMetaData cmrMappingMetaData;
	protected Descriptor tlDesc;
	
	public AbstractRelationalMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, Descriptor tlDesc) {
		this.cmrMappingMetaData = cmrMappingMetaData;
		this.tlDesc = tlDesc;
	}
}
