/*
 * Gives a read-only view of everything gathered about one CMP entity bean: its class and names,
 * mapped tables and keys, locking, call timeout, and the lists of direct, relational, map and
 * query metadata. Sequencing is optional. hasSequencing tells whether getSequencingMetaData has
 * anything to return.
 */
package oracle.toplink.tools.migration.api;

import java.util.Hashtable;
import java.util.List;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;

/**
 * INTERNAL:
 */
public interface EntityMappingMetaData
{
	public String getEntityBeanClass();
	public String getBeanName();
	public String getJarName();
	public List getMappedTableNames();
	public Hashtable getMultipleTablePrimaryKeyMap();
	public String getAbstractSchemaName();
	public List getPrimaryKeyFields();
	public boolean isBeanReadOnly();
	public boolean isBeanPessimisticLocked();
	public OptimisticLockingPolicy getOptimisticLockingPolicy();
	public int getCallTimeout();
	public List getDirectMappingMetaData();
	public List getRelationalMappingMetaData();
	public List getMapMappingMetaData();
	public List getQueryMetaData();
	public List getEntityMappingMetaData();
	public SequencingMetaData getSequencingMetaData();
	public boolean hasSequencing();
}
