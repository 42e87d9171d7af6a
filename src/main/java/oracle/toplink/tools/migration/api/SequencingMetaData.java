/*
 * Describes how one entity's keys are sequenced: its name, table style, native platform and key
 * cache size.
 */
package oracle.toplink.tools.migration.api;

public interface SequencingMetaData
{
	public java.lang.String getName();
	public boolean isUnaryTable();
	public String getPlatformForNative();
	public int getKeyCacheSize();
}
