/*
 * Static helpers shared by the OC4J builders and the adjuster. They read primary key and foreign
 * key field maps from deployment mappings, find a cmr field's relationship and partner attribute,
 * and derive the cascade and read-only rules from them. They also build table-qualified column
 * strings, resolve field types and name sequences. Several helpers log an informational note when
 * a column type carries a size, since the migration does not carry that size over.
 */
package oracle.toplink.tools.migration.oc4j;

import java.lang.reflect.Field;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.internal.helper.Helper;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.ejbjar.CmpField;
import oracle.toplink.tools.ejbjar.CmrField;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.EntityDeployment;
import oracle.toplink.tools.orionejbjar.EntityDeploymentConstant;
import oracle.toplink.tools.orionejbjar.PrimkeyMapping;

/**
 * Helper methods for building the OC4J migration metadata
 */
public class Oc4jMetaDataBuilderHelper implements EntityDeploymentConstant {
	/**
	 * Appended to the deployment name to form the sequence entry name.
	 */
	public static String SEQ_ENTRY_POSTFIX = "_seq";

    /**
     * Returns a map from cmp field name to column, taken from either the single named key field or
     * the composite key field list; with neither, the map is empty. Each key column type that has
     * a size is logged.
     */
    public static Hashtable getPrimaryKeyFieldMap(PrimkeyMapping primkeyMapping) {
        Hashtable pkFieldMap = new Hashtable(1);

        CmpFieldMapping primKeyFieldMapping = primkeyMapping.getCmpFieldMapping();
        String cmpFieldName = primKeyFieldMapping.getName();
        if (cmpFieldName != null) {
        	// An auto id field stored in the auto id column is recorded under tl_unknown_pk
        	// instead of under its own field name.
        	if (cmpFieldName.equals(AUTOID_CMP) && primKeyFieldMapping.getPersistenceName() != null && primKeyFieldMapping.getPersistenceName().equalsIgnoreCase(AUTOID_DB_FIELD)) {
        		// auto-generated key is mapped on the unknown primary key field
        		pkFieldMap.put("tl_unknown_pk", primKeyFieldMapping.getPersistenceName());
        	} else {
        		pkFieldMap.put(cmpFieldName, primKeyFieldMapping.getPersistenceName());
        	}
        	logWarningOnDBFieldSize(primKeyFieldMapping.getPersistenceType());
        } else if (primKeyFieldMapping.getFields() != null){
            List keyFieldList = primKeyFieldMapping.getFields().getCmpFieldMappings();
            for (Iterator iterator=keyFieldList.iterator(); iterator.hasNext();) {
                CmpFieldMapping keyField = (CmpFieldMapping)iterator.next();
                pkFieldMap.put(keyField.getName(), keyField.getPersistenceName());
                logWarningOnDBFieldSize(keyField.getPersistenceType());
            }
        }

        return pkFieldMap;
    }

    /**
     * cmpFieldMapping is cmr Field Mapping; Only used for ManyToOne or ManyToMany (third table),
     * since the foreign(used for ManyToMany)/federated(used for ManyToOne) Key are all in own table.
     * So return hashtable: {cmrFieldName(or customized key field name) -> column}
     */
    public static Hashtable getForeignKeyMap(CmpFieldMapping cmpFieldMapping) {
        Hashtable fkFieldMap = new Hashtable();
        String cmpFieldName = null;

        String persistenceName = cmpFieldMapping.getPersistenceName();
        // Without a single column, the composite fields list supplies one entry per key field, so
        // the fields list must then be present.
        if (persistenceName == null) {
            List keyFieldList = cmpFieldMapping.getFields().getCmpFieldMappings();
            CmpFieldMapping keyField = null;

            for (Iterator iterator=keyFieldList.iterator(); iterator.hasNext(); ) {
                keyField = (CmpFieldMapping) iterator.next();
                fkFieldMap.put(keyField.getName(), keyField.getPersistenceName());
            }
        } else {
            cmpFieldName = cmpFieldMapping.getName();
            fkFieldMap.put(cmpFieldName, persistenceName);
        }
        return fkFieldMap;
    }

    /**
     * <p>Only BLOB types generate serialized mapping to buildMappingMetaData.
     */
    public static boolean isSerializedMapping(CmpFieldMapping cmpFieldMapping) {
        String sqlType = cmpFieldMapping.getPersistenceType();

        if (sqlType == null) {
        	return false;
        }
        logWarningOnDBFieldSize(sqlType);
        // Case-insensitive prefix test: blob(4000) gives true and VARCHAR2(30) gives false; both
        // are logged as sized types just above.
        if (sqlType.toUpperCase().startsWith("BLOB")) {
            return true;
        } else {
            return false;
        }
    }

    public static void logWarningOnDBFieldSize(String sqlType) {
    	if (sqlType == null) {
    		return;
    	}
    	// Only sized types are logged; for example, NUMBER(10) is logged but DATE is not.
    	if (sqlType.indexOf("(") != -1) {
    		AbstractSessionLog.getLog().log(SessionLog.INFO, "column_size_not_migrated", sqlType);
    	}
    }

    /**
     * Return the Relationship that holds the given cmr field of the given entity
     */
    public static Relationship getRelationshipForCmr(String entityName, String fieldName, EjbJar ejbJar) {
        // Scans all relationships for one that has a role for the entity and names the field in
        // either role's cmr field. Role 1 is checked before role 2, and null means no relationship
        // matched.
        Relationship relationship = null;
        for (Iterator iterator=ejbJar.getRelationships().getRelationships().iterator(); iterator.hasNext();) {
            relationship = (Relationship)iterator.next();
            if (relationship.hasRoleForEntityNamed(entityName)) {
            	CmpField cmrField = relationship.getRole1().getCmrField();
                if (cmrField != null && fieldName.equals(cmrField.getFieldName())) {
                    return relationship;
                }

                cmrField = relationship.getRole2().getCmrField();
                if (cmrField != null && fieldName.equals(cmrField.getFieldName())) {
                    return relationship;
                }
            }
        }
        return null;
    }

    public static String getPartnerAttribute(CmrField role1CmrField, CmrField role2CmrField, String cmrName) {
    	String partnerAttribute = null;

        // Returns the field name of the opposite role; if both roles match cmrName, the role 2
        // check runs last and wins.
        if (role1CmrField != null && cmrName.equals(role1CmrField.getName())) {
        	partnerAttribute = role2CmrField == null ? null : role2CmrField.getFieldName();
        }

        if (role2CmrField != null && cmrName.equals(role2CmrField.getName())) {
        	partnerAttribute = role1CmrField == null ? null : role1CmrField.getFieldName();
        }

        return partnerAttribute;
    }

    public static boolean isCascadeDelete(CmrField role1CmrField, CmrField role2CmrField, String cmrName, Relationship relationship) {
        boolean isCascadeDelete = false;

        // The flag is read from the opposite role; as in getPartnerAttribute, a match on role 2
        // overrides a match on role 1.
        if (role1CmrField != null && cmrName.equals(role1CmrField.getName())) {
        	isCascadeDelete = relationship.getRole2().getCascadeDelete();
        }

        if (role2CmrField != null && cmrName.equals(role2CmrField.getName())) {
            isCascadeDelete = relationship.getRole1().getCascadeDelete();
        }

        return isCascadeDelete;
    }

    public static boolean shouldMappingAsReadOnly(Relationship relationship, String cmrName) {
        boolean isReadOnly = false;

        String partnerAttribute = getPartnerAttribute(relationship.getRole1().getCmrField(), relationship.getRole2().getCmrField(), cmrName);
        // Only one side of a bidirectional pair becomes read-only: the side whose partner
        // attribute sorts before it. For example, cmr owner with partner items is read-only, while
        // items with partner owner is not.
        if (partnerAttribute != null && partnerAttribute.compareTo(cmrName) < 0) {
            isReadOnly = true;
        }
        return isReadOnly;
    }

  	/**
  	 * Joins table and column with a dot; for example, EMP and EMP_ID give EMP.EMP_ID.
  	 */
  	public static String getQualifiedKeyString(String tableName, String columnName) {
        StringBuffer strBuffer = new StringBuffer(tableName);
        strBuffer.append(".");
        strBuffer.append(columnName);
        return strBuffer.toString();
    }

  	/**
  	 * Loads the class by name and returns the declared type of the named field; a missing field
  	 * surfaces as a RuntimeException wrapping NoSuchFieldException.
  	 */
  	public static Class getPersistentFieldType(String className, String fieldName) {
  		Field field = null;

		try {
			Class persistentClass = ConversionManager.loadClass(className);
			field = Helper.getDeclaredField(persistentClass, fieldName);
		} catch (NoSuchFieldException ex) {
			throw new RuntimeException(ex);
		}
		return field.getType();
  	}

  	public static String getSequenceEntryName(EntityDeployment entityDeployment){
  		StringBuffer seqEntryName = new StringBuffer(entityDeployment.getName());
        seqEntryName.append(SEQ_ENTRY_POSTFIX);
		return seqEntryName.toString();
  	}

  	/**
  	 * A one-to-many relationship for this cmr is logged as severe and reported as true, and
  	 * Oc4jMetaDataAdjuster then skips its many-to-many adjustment.
  	 */
  	public static boolean isAssociateTableUsedForPK(String beanName, String cmrName, EjbJar ejbJar) {
  		Relationship relationship = ejbJar.getRelationshipOfCmr(beanName, cmrName);
  	    if (relationship != null && relationship.isOneToMany()) {
  	        AbstractSessionLog.getLog().log(SessionLog.SEVERE, "associate_using_third_table_not_migrated", beanName, cmrName);
  	        return true;
  	    }
  	    return false;
  	}
}
