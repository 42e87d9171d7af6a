/*
 * Adds a direct-to-field mapping that stores one entity attribute in one database column; the
 * serialized subclass reuses these fields but replaces migrate.
 */
package oracle.toplink.tools.migration.migrator;

import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.DirectMappingMetaData;

public class DirectToFieldMappingMigrator implements Migrator {
	
	protected DirectMappingMetaData cmpMappingMetaData;
	protected Descriptor tlDesc;
	
	public DirectToFieldMappingMigrator(DirectMappingMetaData cmpMappingMetaData, Descriptor tlDesc) {
		this.cmpMappingMetaData = cmpMappingMetaData;
		this.tlDesc = tlDesc;
	}
	
	public void migrate() {
		final DirectToFieldMapping mapping = new DirectToFieldMapping();
		// The attribute takes the entity field's name, and the column is that field's database
		// field name.
		mapping.setAttributeName(cmpMappingMetaData.getCmpName());
		mapping.setFieldName(cmpMappingMetaData.getDBFieldName());
		tlDesc.addMapping(mapping);
	}
}
