/*
 * Holds the mutable metadata for one relationship field. The two key tables can be filled pair by
 * pair through the add methods. foreignKeyMap is created when the object is built, while
 * relationTargetForeignKeyMap is created lazily the first time its getter or add method is used.
 * The three cardinality flags are separate booleans; nothing here makes exactly one of them true.
 */
package oracle.toplink.tools.migration.api.impl;

import java.util.Hashtable;

import oracle.toplink.tools.migration.api.RelationalMappingMetaData;

/**
 * Maintain the relationship between the relationship field name and its corresponding source key (for 1-1 and 1-m cmr)
 * and target key (relation key-field names for 1-m cmr).
 */
public class RelationalMappingMetaDataImpl implements RelationalMappingMetaData {

	private String cmrName;
	private String targetReferenceClassName;
	private boolean isCascadeDelete;
	/**
	 * Created eagerly so addForeignKeyMap works without calling a setter first; replacing it with
	 * null through setForeignKeyMap makes the next addForeignKeyMap throw NullPointerException.
	 */
	private Hashtable foreignKeyMap = new Hashtable(); // Stores SourceKeyField->TargetKeyField
	private String partnerCmrName;
	/**
	 * These three flags start false and are set one by one; a caller must set the one that matches
	 * the relationship.
	 */
	private boolean isOneToOne;
	private boolean isOneToMany;
	private boolean isManyToMany;
	private String relationTableName;
	/**
	 * Filled only for relationships that go through a relation table; it stays null until first
	 * read or added to.
	 */
	private Hashtable relationTargetForeignKeyMap; // Stores RelationSourceKeyField->RelationTargetKeyField
	private boolean shouldBeReadOnly = false;
	private boolean shouldUseJoin = false;

	public String getCmrName() {
		return this.cmrName;
	}

	public void setCmrName(String cmrName) {
		this.cmrName = cmrName;
	}

	public String getTargetReferenceClassName() {
		return this.targetReferenceClassName;
	}

	public void setTargetReferenceClassName(String targetReferenceClassName) {
		this.targetReferenceClassName = targetReferenceClassName;
	}

	public boolean isCascadeDelete() {
		return this.isCascadeDelete;
	}

	public void setIsCascadeDelete(boolean isCascadeDelete) {
		this.isCascadeDelete = isCascadeDelete;
	}

	public Hashtable getForeignKeyMap() {
		return this.foreignKeyMap;
	}

	/**
	 * INTERNAL:
	 */
	public void addForeignKeyMap(String sourceKey, String targetKey) {
		// Hashtable rejects null keys and values, so both key field names must be non-null;
		// repeating a source key replaces its earlier target.
		foreignKeyMap.put(sourceKey, targetKey);
	}

	public void setForeignKeyMap(Hashtable foreignKeyMap) {
		this.foreignKeyMap = foreignKeyMap;
	}

	public String getPartnerCmrName() {
		return this.partnerCmrName;
	}

	public void setPartnerCmrName(String partnerCmrName) {
		this.partnerCmrName = partnerCmrName;
	}

	public boolean isOneToOne() {
		return isOneToOne;
	}

	public void setIsOneToOne(boolean isOneToOne) {
		this.isOneToOne = isOneToOne;
	}

	public boolean isOneToMany() {
		return isOneToMany;
	}

	public void setIsOneToMany(boolean isOneToMany) {
		this.isOneToMany = isOneToMany;
	}

	public boolean isManyToMany() {
		return isManyToMany;
	}

	public void setIsManyToMany(boolean isManyToMany) {
		this.isManyToMany = isManyToMany;
	}

	public String getRelationTableName() {
		return relationTableName;
	}

	public void setRelationTableName(String relationTableName) {
		this.relationTableName = relationTableName;
	}

	public Hashtable getRelationTargetForeignKeyMap() {
		// Lazy creation means this getter never returns null, even after
		// setRelationTargetForeignKeyMap(null), because a fresh empty table is made on the next
		// call.
		if (this.relationTargetForeignKeyMap == null) {
			this.relationTargetForeignKeyMap = new Hashtable();
		}
		return relationTargetForeignKeyMap;
	}

	public void setRelationTargetForeignKeyMap(Hashtable relationTargetForeignKeyMap) {
		this.relationTargetForeignKeyMap = relationTargetForeignKeyMap;
	}

	/**
	 * INTERNAL:
	 */
	public void addRelationTargetForeignKeyMap(String sourceKey, String targetKey) {
		// Goes through the getter so the table exists before the put; the same non-null rule for
		// keys and values applies.
		this.getRelationTargetForeignKeyMap().put(sourceKey, targetKey);
	}

	/**
	 * INTERNAL:
	 */
	public boolean shouldBeReadOnly() {
		return shouldBeReadOnly;
	}

	public void setShouldBeReadOnly(boolean shouldBeReadOnly) {
		this.shouldBeReadOnly = shouldBeReadOnly;
	}

	/**
	 * INTERNAL:
	 */
	public boolean shouldUseJoin() {
		return shouldUseJoin;
	}

	public void setShouldUseJoin(boolean shouldUseJoin) {
		this.shouldUseJoin = shouldUseJoin;
	}
}
