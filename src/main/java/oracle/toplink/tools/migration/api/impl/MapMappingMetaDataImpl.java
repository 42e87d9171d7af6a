/*
 * Holds the mutable metadata for one map-valued relationship field. It records the table that
 * stores the map, the columns for keys and values, a source-to-target key table, and the classes
 * for the map, its keys and its values. Every field starts as null and is set only through its
 * setter. The getters return exactly what was stored.
 */
package oracle.toplink.tools.migration.api.impl;

import java.util.Hashtable;

import oracle.toplink.tools.migration.api.MapMappingMetaData;

/**
 * Maintain the relationship between the relationship field name and its corresponding source key (for map cmr)
 * and target key.
 */
public class MapMappingMetaDataImpl implements MapMappingMetaData {

	private String cmrName;
	private String mapTableName;
	private String mapKeyFieldName;
	private String mapValueFieldName;
	private Hashtable primaryKeyMap; // Stores SourceKeyField->TargetKeyField
	/**
	 * The three Class fields stay null until set; nothing checks that the key and value types fit
	 * the map type.
	 */
	private Class mapType;
	private Class mapKeyType;
	private Class mapValueType;

	public String getCmrName() {
		return this.cmrName;
	}

	public void setCmrName(String cmrName) {
		this.cmrName = cmrName;
	}

	public String getMapTableName() {
		return this.mapTableName;
	}

	public void setMapTableName(String mapTableName) {
		this.mapTableName = mapTableName;
	}

	public String getMapKeyFieldName() {
		return this.mapKeyFieldName;
	}

	public void setMapKeyFieldName(String mapKeyFieldName) {
		this.mapKeyFieldName = mapKeyFieldName;
	}

	public String getMapValueFieldName() {
		return this.mapValueFieldName;
	}

	public void setMapValueFieldName(String mapValueFieldName) {
		this.mapValueFieldName = mapValueFieldName;
	}

	/**
	 * Unlike the foreign key table in RelationalMappingMetaDataImpl, this table is not created
	 * eagerly, so it is null until setPrimaryKeyMap is called.
	 */
	public Hashtable getPrimaryKeyMap() {
		return primaryKeyMap;
	}

	public void setPrimaryKeyMap(Hashtable sourceTargetKeyMap) {
		// Keeps the caller's table itself, so later changes the caller makes to it show up here.
		this.primaryKeyMap = sourceTargetKeyMap;
	}

	public Class getMapKeyType() {
		return mapKeyType;
	}

	public void setMapKeyType(Class mapKeyType) {
		this.mapKeyType = mapKeyType;
	}

	public Class getMapType() {
		return mapType;
	}

	public void setMapType(Class mapType) {
		this.mapType = mapType;
	}

	public Class getMapValueType() {
		return mapValueType;
	}

	public void setMapValueType(Class mapValueType) {
		this.mapValueType = mapValueType;
	}
}
