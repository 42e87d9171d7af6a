/*
 * Builds a one-to-one mapping from one relation's metadata, with indirection always on and joining
 * only as the metadata asks, links its foreign keys, then adds it to the descriptor.
 */
package oracle.toplink.tools.migration.migrator;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.RelationalMappingMetaData;

public class OneToOneMappingMigrator extends AbstractRelationalMappingMigrator {
	
	public OneToOneMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, Descriptor tlDesc) {
		super(cmrMappingMetaData, tlDesc);
	}
	
	public void migrate() {
		OneToOneMapping mapping = new OneToOneMapping();
		mapping.setAttributeName(cmrMappingMetaData.getCmrName());
		mapping.setReferenceClassName(cmrMappingMetaData.getTargetReferenceClassName());
		mapping.setUsesIndirection(true);
		mapping.setUsesJoining(cmrMappingMetaData.shouldUseJoin());
		mapping.setRelationshipPartnerAttributeName(cmrMappingMetaData.getPartnerCmrName());
		
		buildOneToOneMappingForeignKeyFieldMap(mapping);
		tlDesc.addMapping(mapping);
	}
	
	protected void buildOneToOneMappingForeignKeyFieldMap(OneToOneMapping mapping) {
		// Each key of the foreign key map is passed to addForeignKeyFieldName with its value; an
		// empty map adds no key fields, and the order follows the Hashtable's enumeration.
		Hashtable foreignKeyMap = cmrMappingMetaData.getForeignKeyMap();
		Enumeration primaryKeys = foreignKeyMap.keys();
		
		while (primaryKeys.hasMoreElements()) {
			String primaryKey = (String)primaryKeys.nextElement();
			String foreignKey = (String)foreignKeyMap.get(primaryKey);
			mapping.addForeignKeyFieldName(primaryKey, foreignKey);
		}
	}
}
