package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;

import oracle.toplink.tools.ejbjar.CmrField;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.AbstractCollectionMapping;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.CollectionMapping;
import oracle.toplink.tools.orionejbjar.EntityDeployment;
import oracle.toplink.tools.orionejbjar.EntityRef;
import oracle.toplink.tools.orionejbjar.ListMapping;
import oracle.toplink.tools.orionejbjar.SetMapping;

/**
 * Builds relational mapping metadata from a native orion cmp field mapping.
 */

public class Oc4jRelationalMappingMetaDataBuilder {
    /** The native orion cmp fieldMapping. */
    private CmpFieldMapping fieldMapping = null;
    /** The corresponding cmr field name. */
    private String cmrName = null;
    /** The open source relationship object that is refered by this cmr. */
    private Relationship srcRelationship = null;
    /** The corresponding EjbJar instance. */
    private EjbJar ejbJar = null;
    /** the rleational mapping metadata built from the cmp fieldMapping. */
    private RelationalMappingMetaDataImpl cmrMetaData = null;
    private EntityDeployment entityDeployment = null;
    private Hashtable cmrFkFieldMap = null;

    /**
     * Create a new instance of Oc4jRelationalMappingMetaDataBuilder for a cmp field mapping.
     * @param fieldMapping CmpFieldMapping
     * @param cmrFkFieldMap Hashtable
     * @param entityDeployment EntityDeployment
     * @param ejbJar EjbJar
     */
    public Oc4jRelationalMappingMetaDataBuilder(CmpFieldMapping fieldMapping, Hashtable cmrFkFieldMap, EntityDeployment entityDeployment, EjbJar ejbJar) {
        // The cmr name is taken from the field mapping's name. It may be null; the one-to-one path
        // below copies it onto the target mapping.
        this.fieldMapping = fieldMapping;
        this.cmrName = fieldMapping.getName();
        this.cmrFkFieldMap = cmrFkFieldMap;
        this.entityDeployment = entityDeployment;
        this.ejbJar = ejbJar;
    }
    
    /**
     * Build TopLink relational mapping metaData from ORION cmp fieldMapping builder.
     * @return the relational mapping metaData, or null if no relationship is found for the cmr
     */
    public RelationalMappingMetaDataImpl buildRelationalMappingMetaData(){
        // No metadata is built until a relationship exists for this bean and cmr; a null return
        // means this cmr is skipped.
        srcRelationship = Oc4jMetaDataBuilderHelper.getRelationshipForCmr(entityDeployment.getName(), cmrName, ejbJar);
        if (srcRelationship == null){
            //skip the original cmr mapping if no relationship is found for it.
            return null;
        }        
        cmrMetaData = new RelationalMappingMetaDataImpl();
        String shared = fieldMapping.getShared();
        // Only the exact value "true" makes it read-only, and a null shared counts as false. The
        // to-many path below may overwrite this.
        cmrMetaData.setShouldBeReadOnly((shared != null) && shared.equals("true"));
        EntityRef entityRef = fieldMapping.getEntityRef();
        // The four mapping kinds are checked independently. If several are present, each writes
        // into the same cmrMetaData, and later ones overwrite earlier values.
        if (entityRef != null){
            buildOneToOneMappingMetaData(entityRef);
        }
        CollectionMapping clnMapping = fieldMapping.getCollectionMapping();
        if (clnMapping != null){
            buildToManyMappingMetaData(clnMapping);
        }
        ListMapping listMapping = fieldMapping.getListMapping();
        if (listMapping != null){
            buildToManyMappingMetaData(listMapping);
        }
        SetMapping setMapping = fieldMapping.getSetMapping();
        if (setMapping != null){
            buildToManyMappingMetaData(setMapping);
        }
        return cmrMetaData;
    }

    /**
     * Init RelationalMappingMetaData with the minimal requirement.
     * @param tgtEntity
     * @return the relational mapping metaData
     */
    protected RelationalMappingMetaDataImpl initRelationalMappingMetaData(Entity tgtEntity){
    	// Both roles are needed, because cascade delete and the partner name are resolved from
    	// either side of the relationship.
    	CmrField cmrField1 = srcRelationship.getRole1().getCmrField();
    	CmrField cmrField2 = srcRelationship.getRole2().getCmrField();
        cmrMetaData.setCmrName(cmrName);
        cmrMetaData.setTargetReferenceClassName(tgtEntity.getEjbClass());
        //cascade delete is decided from both cmr fields and the relationship.
        cmrMetaData.setIsCascadeDelete(Oc4jMetaDataBuilderHelper.isCascadeDelete(cmrField1, cmrField2, cmrName, srcRelationship));
        String partner = Oc4jMetaDataBuilderHelper.getPartnerAttribute(cmrField1, cmrField2, cmrName);
        cmrMetaData.setPartnerCmrName(partner);
        return cmrMetaData;
    }
    
    /**
     * Set all the mapping related information.
     * @param ref
     */
    protected void buildOneToOneMappingMetaData(EntityRef ref){
        // The target is looked up by the entity-ref's home value used as an ejb-name.
        Entity tgtEntity = ejbJar.getEntityForEjbName(ref.getHome());
        initRelationalMappingMetaData(tgtEntity);
    	//this is a 1-1 mapping.
    	cmrMetaData.setIsOneToOne(true);
        //now for one-to-one-join
        String oneToOneJoin = fieldMapping.getOneToOneJoin(); 
        Oc4jMetaDataBuilderLogHelper.migrateOneToOneJoin(oneToOneJoin, cmrMetaData, entityDeployment.getName());
        //foreign-key, foreignKeyFields;
        CmpFieldMapping tgtCmpFieldMapping = ref.getCmpFieldMapping();
        //in the edge case for one-to-one where the name could be missing, add the name 
        //attribute to the fieldMapping by using the cmr field name.
        if (tgtCmpFieldMapping.getName() == null){
            // A nameless target mapping takes the cmr name, so the foreign-key map built below has
            // a name to key on.
            tgtCmpFieldMapping.setName(cmrName);
        }
        Hashtable fkMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(tgtCmpFieldMapping);
        // This records the foreign keys against the metadata object itself, for later resolution
        // by the caller of this builder.
        cmrFkFieldMap.put(cmrMetaData, fkMap);
    }
    
    /**
     * Set the mapping related information of a to-many cmr, including its
     * relation table and the foreign keys of its key and value.
     * @param clnMapping
     */
    protected void buildToManyMappingMetaData(AbstractCollectionMapping clnMapping) {
        // The target comes from the value side's entity-ref; every link in this chain must be
        // present.
        String tgtEjbName = clnMapping.getValueMapping().getCmpFieldMapping().getEntityRef().getHome();
        Entity tgtEntity = ejbJar.getEntityForEjbName(tgtEjbName);
        initRelationalMappingMetaData(tgtEntity);

        //For table name
        String table = clnMapping.getTable();
        // To-many mappings always go through a relation table; table may be null if the collection
        // mapping gives none.
        cmrMetaData.setRelationTableName(table);
        //we need to bundle them together in a manyToMany like mapping
        //in this case, we put it together as one single hashtable 
        
        Hashtable fkMap = null;
        //we need to get pk of the current collection mapping 
        Hashtable keyFkMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(clnMapping.getPrimkeyMapping().getCmpFieldMapping().getEntityRef().getCmpFieldMapping());  
        Hashtable valuesFkMap = Oc4jMetaDataBuilderHelper.getForeignKeyMap(clnMapping.getValueMapping().getCmpFieldMapping().getEntityRef().getCmpFieldMapping());
        fkMap = new Hashtable(1);//initialize hashtable to be 1
        // A single entry pairs the owner-key foreign keys with the value-side foreign keys, like a
        // many-to-many join.
        fkMap.put(keyFkMap, valuesFkMap);
        cmrFkFieldMap.put(cmrMetaData, fkMap);
    	// This replaces the read-only flag set from shared, so for to-many mappings the
    	// relationship decides.
    	cmrMetaData.setShouldBeReadOnly(Oc4jMetaDataBuilderHelper.shouldMappingAsReadOnly(srcRelationship, cmrName));
    }

}
