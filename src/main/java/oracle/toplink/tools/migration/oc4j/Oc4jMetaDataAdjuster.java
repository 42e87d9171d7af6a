package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

/**
 * Adjust entity mapping metadata
 */
public class Oc4jMetaDataAdjuster {
    private EntityMappingMetaDataImpl metaData;
    private Hashtable pkFieldMap;
    /**
     * Keyed by the relationship metadata objects and shared with the builder that created them.
     * Only one-to-one, one-to-many or many-to-many adjustment adds foreign keys to those objects.
     */
    private Hashtable cmrFkFieldMap;
    private EntityDeployment entityDeployment;

    /**
     * pkFieldMap is only assigned inside Oc4jMetaDataBuilder.buildMetaData, so construct this
     * adjuster after that builder has built.
     */
    public Oc4jMetaDataAdjuster(Oc4jMetaDataBuilder metaDataBuilder) {
        this.entityDeployment = metaDataBuilder.getEntityDeployment();
        this.metaData = metaDataBuilder.getMetaData();
        this.pkFieldMap = metaDataBuilder.getPkFieldMap();
        this.cmrFkFieldMap = metaDataBuilder.getCmrFkFieldMap();
    }

    /**
      * Completes the foreign key maps of the relationships of this entity,
      * which need the metadata of the target entities, so they are processed
      * here after all entities were built.
      */
    public void adjustEntityMappingMetaData(List entityMappingMetaData, Hashtable ejbNameMetaDataBuilder, EjbJar ejbJar) {
        this.metaData.setEntityMappingMetaData(entityMappingMetaData);

        String primaryTableName;
        String relationTableName;

        // Dispatch order matters. One-to-one is checked first. Next, a relation table equal to the
        // target's primary table means the foreign key sits in the target row, so the relationship
        // is treated as one-to-many. Any other table is a third table and is handled as
        // many-to-many, unless isAssociateTableUsedForPK reports it. In that case the relationship
        // is logged and its foreign keys are left empty.
        for (Iterator iteratorForCmr=this.cmrFkFieldMap.keySet().iterator(); iteratorForCmr.hasNext();) {
            RelationalMappingMetaDataImpl cmrMetaData = (RelationalMappingMetaDataImpl)iteratorForCmr.next();

            // Every target bean class must resolve to an ejb-jar entity, and that entity's name
            // must have a builder in ejbNameMetaDataBuilder. Otherwise this line or the next
            // dereference fails.
            String targetEntityName = ejbJar.getEntityForEjbClass(cmrMetaData.getTargetReferenceClassName()).getEjbName();
            Oc4jMetaDataBuilder targetEntityMetaDataBuilder = (Oc4jMetaDataBuilder)ejbNameMetaDataBuilder.get(targetEntityName);
            primaryTableName = getPrimaryTableName(targetEntityMetaDataBuilder.getMetaData());

            if (cmrMetaData.isOneToOne()) {
                adjustOneToOneMappingMetaData(cmrMetaData, this.entityDeployment.getTable(), targetEntityMetaDataBuilder);
                continue;
            }

            // Every relationship that is not one-to-one needs a non-null relation table name,
            // since equals is called on it.
            relationTableName = cmrMetaData.getRelationTableName();
            if (relationTableName.equals(primaryTableName)) {
                adjustOneToManyMappingMetaData(cmrMetaData, this.entityDeployment.getTable(), targetEntityMetaDataBuilder);
            	continue;
            }

            if (!Oc4jMetaDataBuilderHelper.isAssociateTableUsedForPK(this.metaData.getBeanName(), cmrMetaData.getCmrName(), ejbJar)) {
            	adjustManyToManyMappingMetaData(cmrMetaData, this.entityDeployment.getTable(), targetEntityMetaDataBuilder, relationTableName);
            }
        }
    }

    /**
     * Index 0 holds the primary table. Oc4jMetaDataBuilder stores exactly one table there, the
     * deployment's table.
     */
    private String getPrimaryTableName(EntityMappingMetaData metaData) {
        List mappedTableNames = metaData.getMappedTableNames();
        return (String)mappedTableNames.get(0);
    }

    /**
      * @param cmrMetaData, indicate current processing cmr
      * @param tableName, owning table name
      * @param targetEntityMetaDataBuilder
      */
    protected void adjustOneToOneMappingMetaData(RelationalMappingMetaDataImpl cmrMetaData, String tableName, Oc4jMetaDataBuilder targetEntityMetaDataBuilder) {
        // get target entity meta data
        EntityMappingMetaDataImpl metaData = targetEntityMetaDataBuilder.getMetaData();
        // get target domain class deployment information from orion-ejb-jar.xml for deriving field mapping
        EntityDeployment entityDeployment = targetEntityMetaDataBuilder.getEntityDeployment();
        // get target table
        String primaryTableName = getPrimaryTableName(metaData);

        // get the target entity primary key
        Hashtable mappedPkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(entityDeployment.getPrimkeyMapping());
        // Maps the target's key cmp field names to this entity's foreign key columns.
        Hashtable fkFieldMap = (Hashtable)this.cmrFkFieldMap.get(cmrMetaData);

        String cmpFieldName = null;
        String fkFieldName = null;

        // The composite path runs if either side's key uses a fields element, so a simple key on
        // the other side also goes through the loop. Example: target DEPT {id -> DEPT_ID}, foreign
        // key {id -> DEPT_FK} and owning table EMP give "EMP.DEPT_FK" -> "DEPT.DEPT_ID".
        boolean fieldsUsedForPrimaryKey = isFieldsUsedForPrimaryKey(this.entityDeployment, entityDeployment);
        if (fieldsUsedForPrimaryKey) {
            // process composite key
            for (Iterator iterator=mappedPkFieldMap.keySet().iterator(); iterator.hasNext();) {
                cmpFieldName = (String)iterator.next();
                String pkFieldName = Oc4jMetaDataBuilderHelper.getQualifiedKeyString(primaryTableName, (String)mappedPkFieldMap.get(cmpFieldName));
                fkFieldName = (String)fkFieldMap.get(cmpFieldName);
                // If none is customized, use the primary key field name
                if (fkFieldName == null) {
                    fkFieldName = (String)mappedPkFieldMap.get(cmpFieldName);
                }

                cmrMetaData.addForeignKeyMap(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, fkFieldName),
                											 pkFieldName);
            }
        } else {// single key, there only one peer in the hashtable
        	// Takes the first value of each map. Hashtable order is unspecified, so this path
        	// depends on each map holding exactly one entry.
        	cmrMetaData.addForeignKeyMap(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, (String)fkFieldMap.values().toArray()[0]),
                    					 Oc4jMetaDataBuilderHelper.getQualifiedKeyString(primaryTableName, (String)mappedPkFieldMap.values().toArray()[0]));
        }
   }

    /**
     * @param cmrMetaData, indicate current processing cmr
     * @param tableName, owning table name
     * @param targetEntityMetaDataBuilder
     */
    protected void adjustOneToManyMappingMetaData(RelationalMappingMetaDataImpl cmrMetaData, String tableName, Oc4jMetaDataBuilder targetEntityMetaDataBuilder) {
        // get target table
        String primaryTableName = getPrimaryTableName(targetEntityMetaDataBuilder.getMetaData());

        // get target domain class deployment information from orion-ejb-jar.xml for deriving field mapping
        EntityDeployment entityDeployment = targetEntityMetaDataBuilder.getEntityDeployment();

        // get this entity's primary key field map.
        Hashtable mappedPkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(this.entityDeployment.getPrimkeyMapping());

        // Here the stored value is itself a Hashtable keyed by Hashtables (cmp field -> target
        // column), each mapped to a target foreign key map. A Hashtable's hash depends on its
        // contents, so a key map changed after insertion can no longer be looked up.
        Hashtable fkFieldMap = (Hashtable)this.cmrFkFieldMap.get(cmrMetaData);
        // use the first target foreign key field map
        Hashtable cmpFieldMap = (Hashtable)fkFieldMap.keySet().toArray()[0];
        Hashtable targetFkFieldMap = (Hashtable)fkFieldMap.get(cmpFieldMap);

        // The foreign key lives in the target's primary table, so no relation table is kept.
        cmrMetaData.setIsOneToMany(true);
        cmrMetaData.setRelationTableName(null);
        String targetTableName = null;
        String pkFieldName = null;
        String fkFieldName = null;
        String cmpFieldName = null;

        boolean fieldsUsedForPrimaryKey = isFieldsUsedForPrimaryKey(this.entityDeployment, entityDeployment);
        // Loops over this entity's key fields. Each entry maps a target-table column to an
        // owning-table column.
        if (fieldsUsedForPrimaryKey) {
            for (Iterator iterator=mappedPkFieldMap.keySet().iterator(); iterator.hasNext();) {
               cmpFieldName = (String)iterator.next();
               fkFieldName = (String)targetFkFieldMap.get(cmpFieldName);

               // If none is customized, use the primary key field name
               if (fkFieldName == null) {
                 fkFieldName = (String)this.pkFieldMap.get(cmpFieldName);
               }
               pkFieldName = Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, fkFieldName);
               String esCmpFieldName = (String)cmpFieldMap.get(cmpFieldName);

               // Falls back to the "<partnerCmr>_<cmpField>" key. Example: partner cmr "dept" and
               // cmp field "id" look up "dept_id".
               if (esCmpFieldName == null) {
                  esCmpFieldName = (String)cmpFieldMap.get(new StringBuffer().append(cmrMetaData.getPartnerCmrName()).append("_").append(cmpFieldName).toString());
               }
               targetTableName = Oc4jMetaDataBuilderHelper.getQualifiedKeyString(primaryTableName, esCmpFieldName);

               cmrMetaData.addForeignKeyMap(targetTableName, pkFieldName);
            }
        } else {// single key, there only one peer in the hashtable
        	// Single key: the target column is the first value of cmpFieldMap, and the owning
        	// column is the first value of this entity's key map.
        	cmrMetaData.addForeignKeyMap(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(primaryTableName, (String)cmpFieldMap.values().toArray()[0]),
                   					 Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, (String)this.pkFieldMap.values().toArray()[0]));
        }
    }

    /**
     * @param cmrMetaData, indicate current processing cmr
     * @param tableName, owning table name
     * @param targetEntityMetaDataBuilder
     * @param relationTableName, relation table name
     */
    protected void adjustManyToManyMappingMetaData(RelationalMappingMetaDataImpl cmrMetaData, String tableName, Oc4jMetaDataBuilder targetEntityMetaDataBuilder, String relationTableName) {
        // get target table
        String primaryTableName = getPrimaryTableName(targetEntityMetaDataBuilder.getMetaData());

        // get target domain class deployment information from orion-ejb-jar.xml for deriving field mapping
        EntityDeployment entityDeployment = targetEntityMetaDataBuilder.getEntityDeployment();

        // get the target entity primary key
        Hashtable mappedPkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(entityDeployment.getPrimkeyMapping());

        Hashtable fkFieldMap = (Hashtable)this.cmrFkFieldMap.get(cmrMetaData);
        // use the first target foreign key field map
        Hashtable cmpFieldMap = (Hashtable)fkFieldMap.keySet().toArray()[0];
        Hashtable targetFkFieldMap = (Hashtable)fkFieldMap.get(cmpFieldMap);

        // Builds two sets. addForeignKeyMap links relation-table columns to the owning key.
        // addRelationTargetForeignKeyMap links relation-table columns to the target key. Example:
        // EMP_PROJ with {id -> EMP_ID} and owning EMP {id -> ID} gives "EMP_PROJ.EMP_ID" ->
        // "EMP.ID".
        cmrMetaData.setIsManyToMany(true);
        cmrMetaData.setRelationTableName(relationTableName);
        String targetTableName = null;
        String pkFieldName = null;
        String fkFieldName = null;
        String cmpFieldName = null;

        boolean fieldsUsedForPrimaryKey = isFieldsUsedForPrimaryKey(this.entityDeployment, entityDeployment);
        if (fieldsUsedForPrimaryKey) {
            // field mapping key
            for (Iterator iterator=this.pkFieldMap.keySet().iterator(); iterator.hasNext();) {
                cmpFieldName = (String)iterator.next();
                pkFieldName =  (String)this.pkFieldMap.get(cmpFieldName);
                cmrMetaData.addForeignKeyMap(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(relationTableName, (String)cmpFieldMap.get(cmpFieldName)),
                                                             Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, pkFieldName));
            }

            // key fields of the target entity
            for (Iterator iterator=mappedPkFieldMap.keySet().iterator(); iterator.hasNext();) {
                cmpFieldName = (String)iterator.next();
                fkFieldName = (String)targetFkFieldMap.get(cmpFieldName);
                pkFieldName = Oc4jMetaDataBuilderHelper.getQualifiedKeyString(relationTableName, fkFieldName);
                targetTableName = Oc4jMetaDataBuilderHelper.getQualifiedKeyString(primaryTableName, (String)mappedPkFieldMap.get(cmpFieldName));
                cmrMetaData.addRelationTargetForeignKeyMap(pkFieldName, targetTableName);
            }
        } else {// single key, there only one peer in the hashtable
        	cmrMetaData.addForeignKeyMap(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(relationTableName, (String)cmpFieldMap.values().toArray()[0]),
                    					 Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, (String)this.pkFieldMap.values().toArray()[0]));
        	cmrMetaData.addRelationTargetForeignKeyMap(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(relationTableName, (String)targetFkFieldMap.values().toArray()[0]),
                    					 			   Oc4jMetaDataBuilderHelper.getQualifiedKeyString(primaryTableName, (String)mappedPkFieldMap.values().toArray()[0]));
        }
    }

  	private String getQualifiedKeyString(String tableName, String fieldName) {
        return Oc4jMetaDataBuilderHelper.getQualifiedKeyString(tableName, fieldName);
    }

    /**
     * input: entityDeployment1, entityDeployment2, which entity cmpFieldMapping need migrate
     * output: return true if either one of entity deployment used an composite key
     *          return false otherwise
     */
    private boolean isFieldsUsedForPrimaryKey(EntityDeployment entityDeployment1, EntityDeployment entityDeployment2) {
        // A composite key is recognised only by a non-null fields element. Both deployments need a
        // primkey mapping with a cmp field mapping.
        boolean usingField_1 = entityDeployment1.getPrimkeyMapping().getCmpFieldMapping().getFields() == null ? false : true;
        boolean usingField_2 = entityDeployment2.getPrimkeyMapping().getCmpFieldMapping().getFields() == null ? false : true;

        return usingField_1 || usingField_2;
    }
}
