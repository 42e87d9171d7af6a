/*
 * Describes a map-valued relationship field through its table, its key and value columns, a
 * primary-key mapping and the map, key and value classes.
 */
package oracle.toplink.tools.migration.api;

import java.util.Hashtable;

public interface MapMappingMetaData
{
	public String getCmrName();
	public String getMapTableName();
	public String getMapKeyFieldName();
	public String getMapValueFieldName();
	public Hashtable getPrimaryKeyMap();
	public Class getMapType();
	public Class getMapKeyType();
	public Class getMapValueType();
}
