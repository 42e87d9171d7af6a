/*
 * Holds the mutable sequencing settings for one entity bean, which EntityMappingMetaDataImpl
 * returns through getSequencingMetaData. Every field except the key cache size is left at the Java
 * default until its setter is called.
 */
package oracle.toplink.tools.migration.api.impl;

import oracle.toplink.tools.migration.api.SequencingMetaData;

/**
 * INTERNAL:
 */
public class SequencingMetaDataImpl implements SequencingMetaData
{
	private String name;
	private boolean isUnaryTable;
	private String platformForNative;
	/**
	 * Defaults to 50 keys when setKeyCacheSize is never called.
	 */
	private int keyCacheSize = 50;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isUnaryTable() {
		return isUnaryTable;
	}

	public void setIsUnaryTable(boolean isUnaryTable) {
		this.isUnaryTable = isUnaryTable;
	}

	public String getPlatformForNative() {
		return platformForNative;
	}

	public void setPlatformForNative(String platformForNative) {
		this.platformForNative = platformForNative;
	}
	
	/**
	 * INTERNAL:
	 */
	public int getKeyCacheSize() {
		return keyCacheSize;
	}

	/**
	 * INTERNAL:
	 */
	public void setKeyCacheSize(int keyCacheSize) {
		// Stores any value unchanged; nothing rejects zero or negative sizes.
		this.keyCacheSize = keyCacheSize;
	}
}
