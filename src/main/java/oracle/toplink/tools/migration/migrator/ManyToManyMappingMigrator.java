/*
 * Builds a many-to-many mapping through a relation table from one relation's metadata, using a
 * transparent collection of the EJB indirect list class. Relation keys are linked for both sides
 * before the mapping is added to the descriptor.
 */
package oracle.toplink.tools.migration.migrator;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.toplink.indirection.EJBIndirectList;
import oracle.toplink.mappings.ManyToManyMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.RelationalMappingMetaData;

public class ManyToManyMappingMigrator extends AbstractRelationalMappingMigrator {

	public ManyToManyMappingMigrator(RelationalMappingMetaData cmrMappingMetaData, Descriptor tlDesc) {
		super(cmrMappingMetaData, tlDesc);
	}
	
	/**
	 * Build a ManyToManyMapping from the relation metadata and add it to the descriptor.
	 */
	public void migrate() {
		ManyToManyMapping mapping = new ManyToManyMapping();
		mapping.setAttributeName(cmrMappingMetaData.getCmrName());
		mapping.setReferenceClassName(cmrMappingMetaData.getTargetReferenceClassName());
		mapping.setRelationTableName(cmrMappingMetaData.getRelationTableName());
		mapping.setIsReadOnly(cmrMappingMetaData.shouldBeReadOnly());
		mapping.setRelationshipPartnerAttributeName(cmrMappingMetaData.getPartnerCmrName());
		mapping.useTransparentCollection();
		mapping.useCollectionClass(EJBIndirectList.class);
		
		buildForeignKeyFieldsForMapping(mapping);
		tlDesc.addMapping(mapping);
	}
	
	/**
	 * We need to build our source and target relation keys
	 * in the relation table.
	 */
	private void buildForeignKeyFieldsForMapping(ManyToManyMapping mapping) {
		// The foreign key map yields the source relation keys: each key goes in as the first name
		// and its value as the second, in unspecified Hashtable order.
		Hashtable keyMap = cmrMappingMetaData.getForeignKeyMap();
		Enumeration sourceKeys = keyMap.keys();

		while (sourceKeys.hasMoreElements()) {
			String source = (String)sourceKeys.nextElement();
			String target = (String)keyMap.get(source);
			mapping.addSourceRelationKeyFieldName(source, target);
		}
		
		// The relation target foreign key map then yields the target relation keys in the same
		// way; an empty map on either side adds no keys for that side.
		keyMap = cmrMappingMetaData.getRelationTargetForeignKeyMap();
		sourceKeys = keyMap.keys();
		while (sourceKeys.hasMoreElements()) {
			String source = (String)sourceKeys.nextElement();
			String target = (String)keyMap.get(source);
			mapping.addTargetRelationKeyFieldName(source, target);
		}
	}
}
