/*
 * Describes one relationship field: its target class, foreign keys, cardinality flags, optional
 * relation table, partner field, cascade-delete, read-only and join settings.
 */
package oracle.toplink.tools.migration.api;

import java.util.Hashtable;

public interface RelationalMappingMetaData
{
	public String getCmrName();
	public String getTargetReferenceClassName();
	public boolean isCascadeDelete();
	public Hashtable getForeignKeyMap();
	public String getPartnerCmrName();
	public boolean isOneToOne();
	public boolean isOneToMany();
	public boolean isManyToMany();
	public String getRelationTableName();
	public Hashtable getRelationTargetForeignKeyMap();
	public boolean shouldBeReadOnly();
	public boolean shouldUseJoin();
}
