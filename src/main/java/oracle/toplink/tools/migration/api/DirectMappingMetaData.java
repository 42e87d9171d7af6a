/*
 * Gives a read-only view of one CMP field's column mapping, with its serialized and read-only
 * flags.
 */
package oracle.toplink.tools.migration.api;

public interface DirectMappingMetaData
{
	public String getCmpName();
	public String getDBFieldName();
	public boolean isSerializedMapping();
	public boolean isMappingReadOnly();
}
