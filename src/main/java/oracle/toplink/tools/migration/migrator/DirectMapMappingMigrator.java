/*
 * Turns one map-valued attribute into a direct map mapping, backed by its own table of key and
 * value columns, and adds it to the descriptor.
 */
package oracle.toplink.tools.migration.migrator;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.toplink.mappings.DirectMapMapping;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.tools.migration.api.MapMappingMetaData;

public class DirectMapMappingMigrator implements Migrator {
	
	protected MapMappingMetaData mapMappingMetaData;
	protected Descriptor tlDesc;
	
	public DirectMapMappingMigrator(MapMappingMetaData mapMappingMetaData, Descriptor tlDesc) {
		this.mapMappingMetaData = mapMappingMetaData;
		this.tlDesc = tlDesc;
	}
	
	public void migrate() {
		final DirectMapMapping mapping = new DirectMapMapping();
		mapping.setAttributeName(mapMappingMetaData.getCmrName());
		mapping.setReferenceTableName(mapMappingMetaData.getMapTableName());
		mapping.setDirectFieldName(mapMappingMetaData.getMapValueFieldName());
		mapping.setDirectKeyFieldName(mapMappingMetaData.getMapKeyFieldName());
		mapping.setReferenceClass(mapMappingMetaData.getMapType());
		mapping.setUsesIndirection(false); // no indirection support
		// The same map type serves as both the reference class and the map container class.
		mapping.useMapClass(mapMappingMetaData.getMapType());
		mapping.setKeyClass(mapMappingMetaData.getMapKeyType());
		mapping.setValueClass(mapMappingMetaData.getMapValueType());

		// Key fields are linked before the mapping is added, so the descriptor gets the mapping
		// with its keys already in place.
		buildDirectMapMappingPrimaryKeyFieldMap(mapping);
		tlDesc.addMapping(mapping);
	}
	
	/**
	 * We need to build our primary key fields against our reference
	 * table using the join from mapMappingMetaData.
	 */
	private void buildDirectMapMappingPrimaryKeyFieldMap(DirectMapMapping mapping) {
		// Each key of the primary key map is passed as the source field and its value as the
		// target; entries come in unspecified Hashtable order, and an empty map links no fields.
		Hashtable primaryKeyMap = mapMappingMetaData.getPrimaryKeyMap();
		Enumeration targetKeys = primaryKeyMap.keys();

		while (targetKeys.hasMoreElements()) {
			String source = (String)targetKeys.nextElement();
			String target = (String)primaryKeyMap.get(source);
			mapping.addReferenceKeyFieldName(source, target);
		}
	}
}
