/*
 * Adds a serialized-object mapping for one attribute and column, reusing the direct migrator's
 * metadata and descriptor fields but building a different mapping type in migrate.
 */
package oracle.toplink.tools.migration.migrator;

import oracle.toplink.mappings.SerializedObjectMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.DirectMappingMetaData;

public class SerializedObjectMappingMigrator extends DirectToFieldMappingMigrator {
	
	public SerializedObjectMappingMigrator(DirectMappingMetaData cmpMappingMetaData, Descriptor tlDesc) {
		super(cmpMappingMetaData, tlDesc);
	}
	
	public void migrate() {
		SerializedObjectMapping mapping =new SerializedObjectMapping();
		mapping.setAttributeName(cmpMappingMetaData.getCmpName());
		mapping.setFieldName(cmpMappingMetaData.getDBFieldName());
		tlDesc.addMapping(mapping);
	}
}
