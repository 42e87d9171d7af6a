/*
 * Serves as the mutable implementation of EntityMappingMetaData. A reader fills it through the
 * setters, and later steps read it through the interface getters. Every getter returns the stored
 * reference itself, so changes made to a returned list or table show up in this object. The object
 * fields start as null unless noted otherwise, so callers must handle a missing list. The only
 * derived value is hasSequencing.
 */
package oracle.toplink.tools.migration.api.impl;

import java.util.Hashtable;
import java.util.List;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;

/**
 * Provides all necessary information pertaining to the existing vendor-specific database table and CMP entity data.<p>
 * Once all of this information has been gathered, a subsequent operation
 * will parse this object and determine how to define it in a TopLink project.</p>
 */
public class EntityMappingMetaDataImpl implements EntityMappingMetaData {

	private String entityBeanClass;
	private String beanName;
	private String jarName;
	private String abstractSchemaName;
	private List mappedTableNames;
	private Hashtable multipleTablePrimaryKeyMap; // Hashtable<String(tableName), Vector(primaryKeyFields)>
	/**
	 * Holds the bean's primary key fields for the single-table case, while
	 * multipleTablePrimaryKeyMap keeps them per table.
	 */
	private List primaryKeyFields;
	/**
	 * The flag fields are public, so they can be written directly as well as through their
	 * setters; both routes change the same value.
	 */
	public boolean isBeanReadOnly = false;
	public boolean isBeanPessimisticLocked = false;
	/**
	 * -1 means no call timeout has been set; any value from setCallTimeout replaces it unchanged,
	 * with no range check.
	 */
	public int callTimeout = -1;
	/**
	 * Each of these lists stays null until its setter is called; nothing creates an empty list by
	 * default.
	 */
	private List directMappingMetaData;
	private List relationalMappingMetaData;
	private List mapMappingMetaData;
	private List queryMetaData;
	private List entityMappingMetaData;
	/**
	 * Null means no optimistic locking policy has been given for this bean.
	 */
	private OptimisticLockingPolicy optimisticLockingPolicy = null;
	/**
	 * Null means the bean has no sequencing; hasSequencing is true only after a non-null value is
	 * set.
	 */
	private SequencingMetaData sequencingMetaData = null;

	public String getEntityBeanClass() {
		return entityBeanClass;
	}

	public void setEntityBeanClass(String entityBeanClass) {
		this.entityBeanClass = entityBeanClass;
	}

	public String getBeanName() {
		return beanName;
	}

	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}

	public String getJarName() {
		return jarName;
	}

	public void setJarName(String jarName) {
		this.jarName = jarName;
	}

	public List getMappedTableNames() {
		return mappedTableNames;
	}

	public void setMappedTableNames(List names) {
		// Stores the caller's list reference, not a copy.
		mappedTableNames = names;
	}

	public String getAbstractSchemaName() {
		return abstractSchemaName;
	}

	public void setAbstractSchemaName(String abstractSchemaName) {
		this.abstractSchemaName = abstractSchemaName;
	}

	public List getPrimaryKeyFields() {
		return primaryKeyFields;
	}

	public void setPrimaryKeyFields(List primaryKeyFields) {
		this.primaryKeyFields = primaryKeyFields;
	}

	public boolean isBeanReadOnly() {
		return isBeanReadOnly;
	}

	public void setIsBeanReadOnly(boolean isBeanReadOnly) {
		this.isBeanReadOnly = isBeanReadOnly;
	}

	public boolean isBeanPessimisticLocked() {
		return isBeanPessimisticLocked;
	}

	public void setIsBeanPessimisticLocked(boolean isBeanPessimisticLocked) {
		this.isBeanPessimisticLocked = isBeanPessimisticLocked;
	}

	public int getCallTimeout() {
		return callTimeout;
	}

	public void setCallTimeout(int callTimeout) {
		this.callTimeout = callTimeout;
	}

	public List getDirectMappingMetaData() {
		return directMappingMetaData;
	}

	public void setDirectMappingMetaData(List directMapping) {
		this.directMappingMetaData = directMapping;
	}

	public List getRelationalMappingMetaData() {
		return relationalMappingMetaData;
	}

	public void setRelationalMappingMetaData(List relationalMapping) {
		this.relationalMappingMetaData = relationalMapping;
	}

	/**
	 * INTERNAL:
	 */
	public List getMapMappingMetaData() {
		return mapMappingMetaData;
	}

	/**
	 * INTERNAL:
	 */
	public void setMapMappingMetaData(List mapMapping) {
		this.mapMappingMetaData = mapMapping;
	}

	public List getQueryMetaData() {
		return queryMetaData;
	}

	public void setQueryMetaData(List queryMetaData) {
		this.queryMetaData = queryMetaData;
	}

	public List getEntityMappingMetaData() {
		return entityMappingMetaData;
	}

	public void setEntityMappingMetaData(List entityMappingMetaData) {
		this.entityMappingMetaData = entityMappingMetaData;
	}
	
	public Hashtable getMultipleTablePrimaryKeyMap() {
		return multipleTablePrimaryKeyMap;
	}
	
	public void setMultipleTablePrimaryKeyMap(Hashtable multipleTablePrimaryKeyMap) {
		// The table is expected to map each table name to that table's primary key fields, as the
		// field comment states; nothing here checks its contents.
		this.multipleTablePrimaryKeyMap = multipleTablePrimaryKeyMap;
	}
	
	public OptimisticLockingPolicy getOptimisticLockingPolicy() {
		return optimisticLockingPolicy;
	}

	public void setOptimisticLockingPolicy(OptimisticLockingPolicy optimisticLockingPolicy) {
		this.optimisticLockingPolicy = optimisticLockingPolicy;
	}

	/**
	 * INTERNAL:
	 */
	public oracle.toplink.tools.migration.api.SequencingMetaData getSequencingMetaData() {
		return sequencingMetaData;
	}

	/**
	 * INTERNAL:
	 */
	public void setSequencingMetaData(SequencingMetaData sequencingMetaData) {
		// Passing null here switches hasSequencing back to false.
		this.sequencingMetaData = sequencingMetaData;
	}
	
	/**
	 * INTERNAL:
	 */
	public boolean hasSequencing() {
		// Derived only from whether sequencing metadata is present, so it has no separate field to
		// keep in step.
		return this.sequencingMetaData != null;
	}
}
