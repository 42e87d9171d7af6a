/*
 * Builds a one-to-many mapping from one relation's metadata, using a transparent collection of the
 * EJB indirect list class, links its target foreign keys and adds the mapping to the descriptor.
 */
package oracle.toplink.tools.migration.migrator;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.toplink.indirection.EJBIndirectList;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.RelationalMappingMetaData;

public class OneToManyMappingMigrator extends AbstractRelationalMappingMigrator {

	public OneToManyMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, Descriptor tlDesc) {
		super(cmrMappingMetaData, tlDesc);
	}
	
	public void migrate() {
		OneToManyMapping mapping = new OneToManyMapping();
		mapping.setAttributeName(cmrMappingMetaData.getCmrName());
		mapping.setReferenceClassName(cmrMappingMetaData.getTargetReferenceClassName());
		mapping.setRelationshipPartnerAttributeName(cmrMappingMetaData.getPartnerCmrName());
		mapping.useTransparentCollection();
		mapping.useCollectionClass(EJBIndirectList.class);
		
		buildOneToManyMappingTargetForeignKeyFieldMap(mapping);
		tlDesc.addMapping(mapping);
	}
	
	protected void buildOneToManyMappingTargetForeignKeyFieldMap(OneToManyMapping mapping) {
		// Unlike the one-to-one case, the foreign key map here fills target foreign keys: each key
		// is passed as the first name and its value as the second, in unspecified Hashtable order,
		// and an empty map adds none.
		Hashtable targetForeignKeyFieldMap = cmrMappingMetaData.getForeignKeyMap();
		Enumeration targetKeys = targetForeignKeyFieldMap.keys();

		while (targetKeys.hasMoreElements()) {
			String primaryKey = (String)targetKeys.nextElement();
			String foreignKey = (String)targetForeignKeyFieldMap.get(primaryKey);
			mapping.addTargetForeignKeyFieldName(primaryKey, foreignKey);
		}
	}
}
