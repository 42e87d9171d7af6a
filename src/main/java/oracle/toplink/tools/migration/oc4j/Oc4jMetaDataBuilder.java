/*
 * Builds the migration metadata for one entity from its orion-ejb-jar deployment and its ejb-jar
 * entry: table, primary key fields, optional sequencing, direct, map and relational mappings, and
 * queries. It also logs notes on locking, call timeout and unsupported features. buildMetaData
 * must run first, because it fills the primary key field map that getPkFieldMap returns and hands
 * the cmr foreign key map to the relational builders. Oc4jMetaDataAdjuster reads these getters
 * once every entity is built and completes the relationships' foreign keys against the target
 * entities.
 */
package oracle.toplink.tools.migration.oc4j;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.migration.MetaDataBuilder;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;
import oracle.toplink.tools.migration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.SequencingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

/**
 * Coordinate the migration
 */
public class Oc4jMetaDataBuilder extends MetaDataBuilder {
    private EntityDeployment entityDeployment;
    /**
     * Maps primary key cmp field names to columns; it stays null until buildMetaData runs.
     */
    private Hashtable pkFieldMap;
    // key -> cmrMetaData
    // value -> foreign key field maps of that relationship
    private Hashtable cmrFkFieldMap = new Hashtable();

    public Oc4jMetaDataBuilder(EntityDeployment entityDeployment, EjbJar ejbJar, String jarName) {
        super(ejbJar, jarName);
        this.entityDeployment = entityDeployment;
    }

    /**
     * Build the entity meta data
     */
    public EntityMappingMetaData buildMetaData() {
        this.metaData = new EntityMappingMetaDataImpl();
        // The deployment name must match an ejb-name in the ejb-jar; otherwise a
        // MigrationUtilityException stops the build.
        Entity entity = this.ejbJar.getEntityForEjbName(this.entityDeployment.getName());
        if (entity == null) {
            throw MigrationUtilityException.entityNameNotSpecifiedInEjbJar(this.entityDeployment.getName());
        }
        this.metaData.setEntityBeanClass(entity.getEjbClass());
        this.metaData.setBeanName(entity.getEjbName());
        this.metaData.setJarName(this.jarName);
        this.metaData.setAbstractSchemaName(entity.getAbstractSchemaName());

        // Only one table is recorded, and the adjuster treats the first mapped table as an
        // entity's primary table.
        List mappedTableName = new ArrayList(1);
        mappedTableName.add(this.entityDeployment.getTable());
        this.metaData.setMappedTableNames(mappedTableName);
        // Must be set before buildMappingMetaData, which turns each key field into a direct
        // mapping and skips that field among the cmp fields.
        this.pkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(this.entityDeployment.getPrimkeyMapping());
        this.metaData.setPrimaryKeyFields(new ArrayList(this.pkFieldMap.values()));

        // Sequencing is considered only when the ejb-jar declares an unknown primary key class,
        // and even then buildSequenceMetaData can return null.
        if (entity.isUnknownPkClassDefined()) {
            this.metaData.setSequencingMetaData(buildSequenceMetaData());
        }
        // The three mapping lists are filled here and only afterwards handed to the metadata.
        buildMappingMetaData();
        this.metaData.setDirectMappingMetaData(this.directMappingMetaDataList);
        this.metaData.setRelationalMappingMetaData(this.relationalMappingMetaDataList);
        this.metaData.setMapMappingMetaData(this.mapMappingMetaDataList);
        buildOc4jQueryMetaData();
        this.metaData.setQueryMetaData(this.queryMetaDataList);
        Oc4jMetaDataBuilderLogHelper.logUnsupportedNativeFeatures(this.entityDeployment);
        Oc4jMetaDataBuilderLogHelper.migrateLocking(this.entityDeployment.getLockingMode(), this.metaData);
        Oc4jMetaDataBuilderLogHelper.migrateCallTimeout(this.entityDeployment.getCallTimeout(), this.metaData);
        return this.metaData;
    }

    protected void buildMappingMetaData() {
        String fieldName = null;

        // cmp fields that used for primary key must be buttress by DirectMappingMetaData
        for (Iterator iterator=this.pkFieldMap.keySet().iterator(); iterator.hasNext();) {
            fieldName = (String)iterator.next();
            String columnName = (String)this.pkFieldMap.get(fieldName);
            this.directMappingMetaDataList.add(new DirectMappingMetaDataImpl(fieldName, columnName, false));
        }

        List cmpFieldMappingList = this.entityDeployment.getCmpFieldMappings();
        // Without cmp field mappings, the key mappings are the only direct mappings.
        if (cmpFieldMappingList == null) {
            return;
        }

        for (Iterator iterator=cmpFieldMappingList.iterator(); iterator.hasNext();) {
            CmpFieldMapping cmpFieldMapping = (CmpFieldMapping)iterator.next();
            fieldName = cmpFieldMapping.getName();
            // Skips fields already mapped as key fields, so each key gets a single direct mapping.
            if (fieldName != null && this.pkFieldMap.containsKey(fieldName)) {
            	continue;
            }

            if (!isRelationalMapping(cmpFieldMapping)) {
                String persistenceName = cmpFieldMapping.getPersistenceName();
                // The column defaults to the field name. The mapping is serialized when the
                // persistence type starts with BLOB, and read-only when shared is the string true.
                if (persistenceName == null) {
                    persistenceName = fieldName;
                }
                DirectMappingMetaDataImpl tempMetaData = new DirectMappingMetaDataImpl(cmpFieldMapping.getName(), persistenceName, Oc4jMetaDataBuilderHelper.isSerializedMapping(cmpFieldMapping));
                tempMetaData.setIsMappingReadOnly(   (cmpFieldMapping.getShared() != null) && (cmpFieldMapping.getShared().equals("true"))   );
                this.directMappingMetaDataList.add(tempMetaData);
            } else {
                if (cmpFieldMapping.getMapMapping() != null) {
                    // Map mappings need the declared Java type of the field, which is read from
                    // the bean class.
                    Class persistentFieldType = Oc4jMetaDataBuilderHelper.getPersistentFieldType(metaData.getEntityBeanClass(), cmpFieldMapping.getName());
                    Oc4jMapMappingMetaDataBuilder builder = new Oc4jMapMappingMetaDataBuilder(cmpFieldMapping, persistentFieldType, this.pkFieldMap, this.entityDeployment.getTable());
                    mapMappingMetaDataList.add(builder.buildMapMetaData());
                } else {
                    // The shared cmr map is passed to each relational builder; a null result adds
                    // no relational mapping.
                    Oc4jRelationalMappingMetaDataBuilder builder = new Oc4jRelationalMappingMetaDataBuilder(cmpFieldMapping, this.cmrFkFieldMap, this.entityDeployment, this.ejbJar);
                    RelationalMappingMetaDataImpl cmrMetaData = builder.buildRelationalMappingMetaData();
                    if (cmrMetaData != null) {
                        this.relationalMappingMetaDataList.add(cmrMetaData);
                    }
                }
            }
        }
    }

    protected void buildOc4jQueryMetaData() {
        super.buildQueryMetaData(this.entityDeployment.getName());
    }

    public Hashtable getCmrFkFieldMap() {
        return this.cmrFkFieldMap;
    }

    public EntityDeployment getEntityDeployment() {
        return this.entityDeployment;
    }

    public Hashtable getPkFieldMap() {
        return this.pkFieldMap;
    }

    /**
     * Produces sequencing only for the auto id key field, named after the deployment (for example,
     * Employee gives Employee_seq); any other key yields null.
     */
    protected SequencingMetaData buildSequenceMetaData() {
        String fieldName = this.entityDeployment.getPrimkeyMapping().getCmpFieldMapping().getName();
        if (fieldName != null && fieldName.equals("<<auto id>>")) {
            SequencingMetaData metaData = new SequencingMetaDataImpl();
            ((SequencingMetaDataImpl) metaData).setName(Oc4jMetaDataBuilderHelper.getSequenceEntryName(this.entityDeployment));

            return metaData;
        }
        return null;
    }

    /**
     * A field counts as relational if it carries an entity reference or any list, map, collection
     * or set mapping.
     */
    private boolean isRelationalMapping(CmpFieldMapping cmrFieldMapping) {
        return cmrFieldMapping.getEntityRef() != null || cmrFieldMapping.getListMapping() != null || cmrFieldMapping.getMapMapping() != null || cmrFieldMapping.getCollectionMapping() != null || cmrFieldMapping.getSetMapping() != null;
    }
}
