/*
 * Builds the mapping metadata for one side of a CMP relationship. The caller passes the WebLogic
 * relation and role, the ejb-jar role of the side owning the cmr-field and of the opposite side,
 * and the source and target table names. buildRelationalMappingMetaData picks the mapping kind and
 * fills a fresh RelationalMappingMetaDataImpl with table-qualified column pairs. The qualifier
 * helpers read the kind flag already set on that object, so the protected build methods rely on
 * buildRelationalMappingMetaData having created it first.
 */
package oracle.toplink.tools.migration.wls;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.tools.ejbjar.RelationshipRole;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.wlscmpjar.ColumnMap;
import oracle.toplink.tools.wlscmpjar.RelationshipRoleMap;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsRelation;
import oracle.toplink.tools.wlscmpjar.WeblogicRelationshipRole;

public class WlsRelationalMappingMetaDataBuilder {
	private WeblogicRdbmsRelation wlsRel;
	private WeblogicRelationshipRole wlsRelRole;
	private RelationshipRole ejbJarRelRole;
	private RelationshipRole targetEjbJarRelRole;
	/**
	 * Recreated on every build call and null until the first one.
	 */
	private RelationalMappingMetaDataImpl cmrMetaData = null;
	/**
	 * Fallback tables, used when the WebLogic role map names no foreign-key-table or
	 * primary-key-table.
	 */
	private String srcTblName = null;
	private String targTblName = null;
	
	public WlsRelationalMappingMetaDataBuilder(WeblogicRdbmsRelation weblogicRdbmsRelation, 
			WeblogicRelationshipRole weblogicRelationshipRole,			
			RelationshipRole ejbJarRelationshipRole,
			RelationshipRole ejbJarTargetRelationshipRole, 
			String srcTblName, 
			String trgTblName
			) {
		wlsRel = weblogicRdbmsRelation;
		wlsRelRole = weblogicRelationshipRole;
		ejbJarRelRole = ejbJarRelationshipRole;
		targetEjbJarRelRole = ejbJarTargetRelationshipRole;
		this.srcTblName = srcTblName;
		this.targTblName = trgTblName;  		
	}

	public RelationalMappingMetaDataImpl buildRelationalMappingMetaData(){
		cmrMetaData = new RelationalMappingMetaDataImpl();
		// A target multiplicity of "One", matched case-sensitively, gives a one-to-one mapping
		// whatever the source multiplicity; otherwise a relation table name means many-to-many
		// through that table, and no table name means one-to-many.
		if(targetEjbJarRelRole.getMultiplicity().equals("One")) {
			buildOneToOneMappingMetaData();
		} else if(wlsRel.getTableName() == null) {
			buildOneToManyMappingMetaData();
		} else {
			buildManyToManyMappingMetaData();
		}
		return cmrMetaData;
	}

	protected RelationalMappingMetaDataImpl buildOneToOneMappingMetaData(){
		cmrMetaData.setIsOneToOne(true);
		cmrMetaData.setCmrName(ejbJarRelRole.getCmrField().getFieldName());
		// Cascade delete is taken from the target role, which is where ejb-jar.xml declares it.
		cmrMetaData.setIsCascadeDelete(targetEjbJarRelRole.getCascadeDelete());	
		RelationshipRoleMap relRoleMap = wlsRelRole.getRelationshipRoleMap();
		List columnMaps = relRoleMap.getColumnMaps();
		for (Iterator colsIter = columnMaps.iterator(); colsIter.hasNext();) {
			ColumnMap columnMap = (ColumnMap)colsIter.next();
			String qualifiedFkFieldName = getQualifiedForeignKeyFieldName(relRoleMap, columnMap);
			String qualifiedPkFieldName = getQualifiedPrimaryKeyFieldName(relRoleMap, columnMap);
			// Example: source EMP with cmr-field dept, target DEPT, column map DEPT_ID to ID and
			// no explicit tables gives EMP.DEPT_ID mapped to DEPT.ID.
			cmrMetaData.addForeignKeyMap(qualifiedFkFieldName, qualifiedPkFieldName);
		}
		return cmrMetaData;
	}

	protected RelationalMappingMetaDataImpl buildOneToManyMappingMetaData(){
		cmrMetaData.setIsOneToMany(true);
		cmrMetaData.setCmrName(ejbJarRelRole.getCmrField().getFieldName());
		cmrMetaData.setIsCascadeDelete(targetEjbJarRelRole.getCascadeDelete());
		RelationshipRoleMap relRoleMap = wlsRelRole.getRelationshipRoleMap();
		List columnMaps = relRoleMap.getColumnMaps();
		for (Iterator colsIter = columnMaps.iterator(); colsIter.hasNext();) {
			ColumnMap columnMap = (ColumnMap)colsIter.next();
			String qualifiedFkFieldName = getQualifiedForeignKeyFieldName(relRoleMap, columnMap);
			String qualifiedPkFieldName = getQualifiedPrimaryKeyFieldName(relRoleMap, columnMap);
			// Here the foreign key sits in the target table: source DEPT, target EMP, column map
			// DEPT_ID to ID gives EMP.DEPT_ID mapped to DEPT.ID.
			cmrMetaData.addForeignKeyMap(qualifiedFkFieldName, qualifiedPkFieldName);
		}
		return cmrMetaData;
	}

	protected RelationalMappingMetaDataImpl buildManyToManyMappingMetaData(){
		cmrMetaData.setIsManyToMany(true);
		cmrMetaData.setCmrName(ejbJarRelRole.getCmrField().getFieldName());
		// When both sides have cmr-fields, shouldMappingReadOnly marks at most one of the two
		// mappings built for the pair.
		cmrMetaData.setShouldBeReadOnly(shouldMappingReadOnly());
		String relTblName = wlsRel.getTableName().getValue();
		cmrMetaData.setRelationTableName(relTblName);
		Hashtable colTableNamePairs = new Hashtable();
		RelationshipRoleMap rrm1 = null;
		RelationshipRoleMap rrm2 = null;
		
		// If this builder's source role is the WebLogic role it was given, that role's map
		// describes the source keys; otherwise the source keys come from the map of
		// getRelationWebLogicRelationshipRole.
		if(ejbJarRelRole.getRoleName().equals(wlsRelRole.getRelationshipRoleName().getValue())) {
		    rrm1 = wlsRelRole.getRelationshipRoleMap();
			rrm2 = wlsRel.getRelationWebLogicRelationshipRole().getRelationshipRoleMap();
		} else {
		    rrm1 = wlsRel.getRelationWebLogicRelationshipRole().getRelationshipRoleMap();
		    rrm2 = wlsRelRole.getRelationshipRoleMap();
		}
		
		List columnMaps = rrm1.getColumnMaps();
		for (Iterator colsIter = columnMaps.iterator(); colsIter.hasNext();) {
			ColumnMap columnMap = (ColumnMap)colsIter.next();
			// Source side: relation-table column to source primary key, e.g. EMP_PROJ.EMP_ID to
			// EMP.ID for source EMP.
			String qualifiedFkFieldName = getQualifiedFieldName(relTblName, columnMap.getForeignKeyColumn().getValue());
			String qualifiedPkFieldName = getQualifiedPrimaryKeyFieldName(rrm1, columnMap);
			cmrMetaData.addForeignKeyMap(qualifiedFkFieldName, qualifiedPkFieldName);
		}
		columnMaps = rrm2.getColumnMaps();
		for (Iterator colsIter2 = columnMaps.iterator(); colsIter2.hasNext();) {
			ColumnMap columnMap = (ColumnMap)colsIter2.next();
			// Target side goes into a separate map and defaults to the target table, e.g.
			// EMP_PROJ.PROJ_ID to PROJ.ID for target PROJ.
			String qualifiedFkFieldName = getQualifiedFieldName(relTblName, columnMap.getForeignKeyColumn().getValue());
			String qualifiedPkFieldName = getQualifiedRelationalPrimaryKeyFieldName(rrm2, columnMap);
			cmrMetaData.addRelationTargetForeignKeyMap(qualifiedFkFieldName, qualifiedPkFieldName);
		}
		return cmrMetaData;
	}
	
	private String getQualifiedForeignKeyFieldName(RelationshipRoleMap relRoleMap, ColumnMap columnMap){
		String fkTblName = null;
		// An explicit foreign-key-table wins; otherwise one-to-one keeps the key in the source
		// table and the other kinds in the target table.
		if(relRoleMap.getForeignKeyTable() != null) {
			fkTblName = relRoleMap.getForeignKeyTable().getValue();
		} else if(cmrMetaData.isOneToOne()) {
			fkTblName = srcTblName;
		} else {
			fkTblName = targTblName;
		}	
		return getQualifiedFieldName(fkTblName, columnMap.getForeignKeyColumn().getValue());	    				
	}
	
	private String getQualifiedRelationalPrimaryKeyFieldName(RelationshipRoleMap relRoleMap, ColumnMap columnMap){
		String pkTblName = targTblName;
		if(relRoleMap.getPrimaryKeyTable() != null){
			pkTblName = relRoleMap.getPrimaryKeyTable().getValue();
		}
		return getQualifiedFieldName(pkTblName, columnMap.getKeyColumn().getValue());		
	}
	
	private String getQualifiedPrimaryKeyFieldName(RelationshipRoleMap relRoleMap, ColumnMap columnMap){
		String pkTblName = null;
		// Explicit primary-key-table first, then the target table for one-to-one and the source
		// table otherwise.
		if(relRoleMap.getPrimaryKeyTable() != null){
			pkTblName = relRoleMap.getPrimaryKeyTable().getValue();
		} else if(cmrMetaData.isOneToOne()) {
			pkTblName = targTblName;
		} else {
			pkTblName = srcTblName;
		}
		return getQualifiedFieldName(pkTblName, columnMap.getKeyColumn().getValue());		
	}
			
	/**
	 * Joins as table.column, e.g. EMP and DEPT_ID give EMP.DEPT_ID.
	 */
	private String getQualifiedFieldName(String tableName, String columnName){
		StringBuffer sb = new StringBuffer(tableName);
		sb.append(".");
		sb.append(columnName);
		return sb.toString();		
	}
		
	private boolean shouldMappingReadOnly(){
		// Read-only only when this cmr-field name sorts before the opposite one, so with two
		// different names exactly one of the pair is read-only; e.g. employees against projects
		// marks the employees mapping. One-way relations are never read-only.
		if(ejbJarRelRole.getCmrField() != null && targetEjbJarRelRole.getCmrField() != null){ 			
			return (ejbJarRelRole.getCmrField().getFieldName().compareTo(targetEjbJarRelRole.getCmrField().getFieldName()) < 0);	
		}
		return false;  		
	}	
	
}
