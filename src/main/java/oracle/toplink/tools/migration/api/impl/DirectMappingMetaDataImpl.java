/*
 * Holds one CMP field's name and column mapping as a plain mutable holder, set through the
 * constructor or through setters.
 */
package oracle.toplink.tools.migration.api.impl;

import oracle.toplink.tools.migration.api.DirectMappingMetaData;

public class DirectMappingMetaDataImpl implements DirectMappingMetaData {

	private String cmpName;
	private String dBFieldName;
	private boolean isSerializedMapping = false;
	/**
	 * The constructor does not set the read-only flag, so it stays false unless
	 * setIsMappingReadOnly is called.
	 */
	private boolean isMappingReadOnly = false;

	/**
	 * INTERNAL:
	 */
	public DirectMappingMetaDataImpl(String name, String dBFieldName, boolean isSerializedMapping) {
		this.cmpName = name;
		// The column name is stored as given; nothing checks it against the entity's mapped
		// tables.
		this.dBFieldName = dBFieldName;
		this.isSerializedMapping = isSerializedMapping;
	}

	/**
	 * INTERNAL:
	 */
	public String getCmpName() {
		return cmpName;
	}

	/**
	 * INTERNAL:
	 */
	public void setCmpName(String cmpName) {
		this.cmpName = cmpName;
	}

	/**
	 * INTERNAL:
	 */
	public String getDBFieldName() {
		return dBFieldName;
	}

	/**
	 * INTERNAL:
	 */
	public void setDBFieldName(String fieldName) {
		dBFieldName = fieldName;
	}

	/**
	 * INTERNAL:
	 */
	public boolean isSerializedMapping() {
		return isSerializedMapping;
	}

	/**
	 * INTERNAL:
	 */
	public void setIsSerializedMapping(boolean isSerializedMapping) {
		this.isSerializedMapping = isSerializedMapping;
	}

	/**
	 * @return Returns the isMappingReadOnly.
	 */
	public boolean isMappingReadOnly() {
		return isMappingReadOnly;
	}

	/**
	 * @param isMappingReadOnly
	 *            The isMappingReadOnly to set.
	 */
	public void setIsMappingReadOnly(boolean isMappingReadOnly) {
		// Only this setter changes the read-only flag after construction.
		this.isMappingReadOnly = isMappingReadOnly;
	}
}
