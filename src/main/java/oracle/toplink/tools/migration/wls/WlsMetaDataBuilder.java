/*
 * Turns one WebLogic CMP entity's deployment descriptors (the weblogic-cmp-rdbms bean, the
 * weblogic-ejb-jar entity descriptor and the matching ejb-jar entry) into an
 * EntityMappingMetaDataImpl used to migrate source code. buildMetaData is the entry point and
 * fills the inherited metaData field step by step: table names, cache concurrency flags, an
 * optional optimistic locking policy, sequencing, direct mappings, primary keys and queries.
 * buildDirectMappingMetaData must run before primary keys are resolved, because it fills the
 * inherited cmpFieldMap (CMP field name to qualified TABLE.COLUMN) that the key lookup reads.
 * Features with no migration equivalent are reported as log warnings and otherwise skipped.
 */
package oracle.toplink.tools.migration.wls;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.TimestampLockingPolicy;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.migration.MetaDataBuilder;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;
import oracle.toplink.tools.migration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.SequencingMetaDataImpl;
import oracle.toplink.tools.wlscmpjar.DbmsColumnType;
import oracle.toplink.tools.wlscmpjar.FieldMap;
import oracle.toplink.tools.wlscmpjar.KeyCacheSize;
import oracle.toplink.tools.wlscmpjar.TableMap;
import oracle.toplink.tools.wlscmpjar.WeblogicQuery;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJarConstants;
import oracle.toplink.tools.wlsejbjar.EntityDescriptor;
import oracle.toplink.tools.wlsejbjar.WeblogicEjbJarConstants;

/**
 * Builds the Weblogic specific portion of the meta data that will be used to
 * migrate the source code.
 */
public class WlsMetaDataBuilder extends MetaDataBuilder implements WeblogicEjbJarConstants,
        WeblogicRdbmsJarConstants {

    /**
     * Bean entry from weblogic-cmp-rdbms-jar that supplies the table maps, field maps, key
     * generation, select-for-update setting and queries.
     */
    private WeblogicRdbmsBean rdbmsBean;
    /**
     * Read only for the concurrency strategy of its entity-cache or entity-cache-ref.
     */
    private EntityDescriptor entityDesc;
    /**
     * Maps a CMP field's first qualified column to its column in a later table map; stays null
     * until getMultipleTablePkMap first creates it.
     */
    private Hashtable multipleTablePkMap = null;

    /**
     * Initializes the meta data builder for the given entity.
     */
    public WlsMetaDataBuilder(WeblogicRdbmsBean rdbmsBean,
            EntityDescriptor entityDesc, EjbJar ejbJar, String jarName) {
        super(ejbJar, jarName);
        this.rdbmsBean = rdbmsBean;
        this.entityDesc = entityDesc;
    }

    /**
     * Build and return the Weblogic portion of the meta data for the entity.
     * Should combine together weblogic-ejb-jar.xml and weblogic-cmp-rdbms-jar
     * to generate this meta data.
     */
    public EntityMappingMetaData buildMetaData() {

        // create new meta data object
        metaData = new EntityMappingMetaDataImpl();

        // The ejb-jar entity is looked up by the rdbms bean's ejb-name, so both descriptors must
        // name the same bean; with no match, entity is null and the next line fails.
        Entity entity = ejbJar.getEntityForEjbName(rdbmsBean.getEjbName().getValue());
        metaData.setEntityBeanClass(entity.getEjbClass());
        metaData.setBeanName(entity.getEjbName());
        metaData.setAbstractSchemaName(entity.getAbstractSchemaName());
        metaData.setJarName(jarName);
        metaData.setMappedTableNames(getMappedTableNames(rdbmsBean));

        // A read-only bean is logged at FINER so the migration log records that the setting was
        // carried over.
        metaData.setIsBeanReadOnly(isEntityReadOnly(entityDesc));
        if (metaData.isBeanReadOnly()) {
            AbstractSessionLog.getLog().log(AbstractSessionLog.FINER,
                    "read_only_migrated",
                    metaData.getBeanName());
        }

        metaData.setIsBeanPessimisticLocked(isEntityPessimisticLocked(entityDesc));
        if (metaData.isBeanPessimisticLocked()) {
            AbstractSessionLog.getLog().log(AbstractSessionLog.FINER,
                    "pessimistic_locking_migrated",
                    metaData.getBeanName());
        }

        // A locking policy is built only for the Optimistic strategy; otherwise none is set on the
        // metadata.
        if (isEntityOptimisticLocked(entityDesc)) {
            metaData.setOptimisticLockingPolicy(buildOptimisticLockingPolicy(rdbmsBean));
        }

        // Null when the bean has no automatic-key-generation element.
        metaData.setSequencingMetaData(buildSequenceMetaData());

        // Must come before the next two lines: it fills cmpFieldMap for the primary key lookup and
        // creates the multiple-table map only if some CMP field appears in more than one table
        // map, so null is stored otherwise.
        buildDirectMappingMetaData();
        metaData.setMultipleTablePrimaryKeyMap(multipleTablePkMap);
        metaData.setPrimaryKeyFields(getPrimaryKeyDBFields(entity));
        metaData.setDirectMappingMetaData(directMappingMetaDataList);
        metaData.setRelationalMappingMetaData(relationalMappingMetaDataList);

        WlsMetaDataBuilderLogHelper.logUnsupportedBeanLevelNativeFeatures(rdbmsBean);

        // Logs weblogic-ql warnings and then runs the superclass query building that fills
        // queryMetaDataList, which is read on the next line.
        buildWlsQueryMetaData();
        metaData.setQueryMetaData(queryMetaDataList);

        return metaData;
    }

    /**
     * One name per table map, in descriptor order, with duplicates kept; for example, table maps
     * EMP then ADDR give [EMP, ADDR].
     */
    public List getMappedTableNames(WeblogicRdbmsBean rdbmsBean) {
        List inputList = rdbmsBean.getTableMaps();
        List targetList = new ArrayList(inputList.size());
        for (Iterator i = inputList.iterator(); i.hasNext();) {
            TableMap tableMap = (TableMap)i.next();
            targetList.add(tableMap.getTableName().getValue());
        }
        return targetList;
    }

    protected SequencingMetaData buildSequenceMetaData() {
        SequencingMetaDataImpl seqMetaData = null;
        if (rdbmsBean.getAutomaticKeyGeneration() != null) {
            String genType = rdbmsBean.getAutomaticKeyGeneration().
                    getGeneratorType().getValue();

            // Default used when key-cache-size is absent or not an integer; for example, "20"
            // gives 20, while "abc" logs a warning and leaves 50.
            int cacheSize = 50;

            String sequenceName = rdbmsBean.getAutomaticKeyGeneration().
                    getGeneratorName().getValue();

            KeyCacheSize cacheKey = rdbmsBean.getAutomaticKeyGeneration().getKeyCacheSize();
            if (cacheKey != null) {
                try{
                    cacheSize = new Integer(cacheKey.getValue()).intValue();
                }
                catch(NumberFormatException nfe){
                    AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING,
                            "sequence_cachekey_improper_format",
                            rdbmsBean.getEjbName().getValue(),
                            cacheKey.getValue());
                }
            }

            // NamedSequenceTable maps to T.L. single table generation
            boolean isUnary = genType.equalsIgnoreCase(NAMED_SEQUENCE_TABLE);

            seqMetaData = new SequencingMetaDataImpl();
            seqMetaData.setName(sequenceName);
            seqMetaData.setIsUnaryTable(isUnary);
            // Any generator type other than named-sequence-table (compared ignoring case) is
            // passed on unchanged as the native sequencing platform.
            if (!seqMetaData.isUnaryTable()) {
                seqMetaData.setPlatformForNative(genType);
            }
            seqMetaData.setKeyCacheSize(cacheSize);
        }
        return seqMetaData;
    }

    /**
     * Walks the table maps and their field maps in descriptor order. For example, if field id maps
     * to EMP.ID in the first table map and to ADDR.EMP_ID in the second, only EMP.ID becomes a
     * direct mapping, and the multiple-table map gets EMP.ID -> ADDR.EMP_ID.
     */
    protected void buildDirectMappingMetaData() {
        List tableMaps = rdbmsBean.getTableMaps();
        for (Iterator i = tableMaps.iterator(); i.hasNext();) {
            TableMap tableMap = (TableMap)i.next();
            String tableName = tableMap.getTableName().getValue();
            List fieldMaps = tableMap.getFieldMaps();
            for (Iterator fieldMapIterator = fieldMaps.iterator();
                 fieldMapIterator.hasNext();) {
                FieldMap fieldMap = (FieldMap)fieldMapIterator.next();
                String fieldName = fieldMap.getCmpField().getValue();
                // Joins table and column with a dot, for example EMP and ID give EMP.ID.
                String dataBaseFieldTable =
                        getQualifiedFieldName(tableName, fieldMap.getDbmsColumn().getValue());
                // checks If the field is already been mapped in a primary table, then all the
                // subsequent mappings of the same field from other tables is considered as
                // secondary tables for this entity ejb.
                if (cmpFieldMap.containsKey(fieldName)) {
                    // put it to the multiple pk if any
                    getMultipleTablePkMap().put(cmpFieldMap.get(fieldName), dataBaseFieldTable);
                } else {
                    // Only the first occurrence of a field is stored, so later table maps never
                    // overwrite its cmpFieldMap entry or add a second direct mapping.
                    cmpFieldMap.put(fieldName, dataBaseFieldTable);

                    directMappingMetaDataList.add(new DirectMappingMetaDataImpl(fieldName,
                            dataBaseFieldTable,
                            isFieldSerialized(fieldMap)));
                }
            }
        }
    }

    /**
     * True only when dbms-column-type exactly equals ORACLE_BLOB, compared case-sensitively; a
     * missing column type gives false.
     */
    private boolean isFieldSerialized(FieldMap fieldMap) {
        DbmsColumnType columnType = fieldMap.getDbmsColumnType();
        if (columnType == null) {
            return false;
        }
        String type = columnType.getValue();
        if (type.equals(ORACLE_BLOB)) {
            return true;
        }

        return false;
    }

    /**
     * entity-cache takes precedence over entity-cache-ref; an entity-cache without a
     * concurrency-strategy falls through to the ref, and with neither the result is false. The two
     * locking checks below use the same precedence.
     */
    private boolean isEntityReadOnly(EntityDescriptor entity) {
        if (entity.getEntityCache() != null && entity.getEntityCache().
                getConcurrencyStrategy() != null) {
            return entity.getEntityCache().getConcurrencyStrategy().getValue().
                    equals(READONLY);
        } else if (entity.getEntityCacheRef() != null && entity.getEntityCacheRef().
                getConcurrencyStrategy() != null) {
            return entity.getEntityCacheRef().getConcurrencyStrategy().getValue().
                    equals(READONLY);
        }
        return false;
    }

    private boolean isEntityPessimisticLocked(EntityDescriptor entity) {
        // When use-select-for-update is present it decides on its own: the value must equal TRUE,
        // and an Exclusive concurrency strategy is then ignored.
        if (rdbmsBean.getUseSelectForUpdate() != null) {
            return rdbmsBean.getUseSelectForUpdate().getValue().equals(TRUE);
        } else if (entity.getEntityCache() != null && entity.getEntityCache().
                getConcurrencyStrategy() != null) {
            return entity.getEntityCache().getConcurrencyStrategy().getValue().
                    equals(EXCLUSIVE);
        } else if (entity.getEntityCacheRef() != null && entity.getEntityCacheRef().
                getConcurrencyStrategy() != null) {
            return entity.getEntityCacheRef().getConcurrencyStrategy().getValue().
                    equals(EXCLUSIVE);
        }
        return false;
    }

    private boolean isEntityOptimisticLocked(EntityDescriptor entity) {
        if (entity.getEntityCache() != null && entity.getEntityCache().getConcurrencyStrategy() != null) {
            return entity.getEntityCache().getConcurrencyStrategy().getValue().equals(OPTIMISTIC);
        } else if (entity.getEntityCacheRef() != null && entity.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return entity.getEntityCacheRef().getConcurrencyStrategy().getValue().equals(OPTIMISTIC);
        }
        return false;
    }

    /**
     * Checks every table map, and each Version or Timestamp match replaces the previous result.
     * The last matching table map therefore decides, and it yields null if that map has no
     * optimistic-column.
     */
    private OptimisticLockingPolicy buildOptimisticLockingPolicy(WeblogicRdbmsBean rdbmsBean) {
        OptimisticLockingPolicy olPolicy = null;

        String ejbName = rdbmsBean.getEjbName().getValue();
        for (Iterator iter = rdbmsBean.getTableMaps().iterator(); iter.hasNext();) {
            TableMap tableMap = (TableMap)iter.next();
            if (tableMap.getVerifyColumns() != null) {
                String verifyColumnValue = tableMap.getVerifyColumns().getValue();
                if (verifyColumnValue.equals(VERIFY_COLUMNS_VERSION)) {
                    olPolicy = buildVersionLockingPolicy(tableMap);
                    AbstractSessionLog.getLog().log(AbstractSessionLog.FINER,
                            "verifiy_columns_version_locking_migrated",
                            ejbName);
                } else if (verifyColumnValue.equals(VERIFY_COLUMNS_TIMESTAMP)) {
                    olPolicy = buildTimestampLockingPolicy(tableMap);
                    AbstractSessionLog.getLog().log(AbstractSessionLog.FINER,
                            "verifiy_columns_timestamp_locking_migrated",
                            ejbName);
                } else if (!verifyColumnValue.equals(VERIFY_COLUMNS_MODIFIED)) {
                    AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING,
                            "verifiy_columns_read_locking_not_supported",
                            ejbName);
                }
            }

            // verify-rows only produces a warning and never changes the returned policy.
            if (tableMap.getVerifyRows() != null) {
                String verifyRowValue = tableMap.getVerifyRows().getValue();
                if (verifyRowValue.equals(VERIFY_ROWS_READ)) {
                    AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING,
                            "verifiy_rows_read_locking_not_supported",
                            ejbName);
                }
            }
        }
        return olPolicy;
    }

    private VersionLockingPolicy buildVersionLockingPolicy(TableMap tableMap) {
        VersionLockingPolicy vlPolicy = null;
        if (tableMap.getOptimisticColumn() != null) {
            String columnName = tableMap.getOptimisticColumn().getValue();
            // The lock field is table-qualified, for example EMP and VERSION give EMP.VERSION;
            // without an optimistic-column the method returns null.
            vlPolicy = new VersionLockingPolicy(tableMap.getTableName().getValue() + "." + columnName);
            // isStoredInCache is false exactly when the optimistic column is also mapped to a CMP
            // field of this same table map.
            vlPolicy.setIsStoredInCache(!isCmpForVersion(tableMap, columnName));
        }
        return vlPolicy;
    }

    private TimestampLockingPolicy buildTimestampLockingPolicy(TableMap tableMap) {
        TimestampLockingPolicy tlPolicy = null;
        if (tableMap.getOptimisticColumn() != null) {
            String columnName = tableMap.getOptimisticColumn().getValue();
            tlPolicy = new TimestampLockingPolicy(tableMap.getTableName().getValue() + "." + columnName);
            // Same cache rule as for version locking: a column mapped to a CMP field is not stored
            // in the cache.
            tlPolicy.setIsStoredInCache(!isCmpForVersion(tableMap, columnName));
        }
        return tlPolicy;
    }

    /**
     * Compares unqualified column names, case-sensitively, within the given table map only.
     */
    private boolean isCmpForVersion(TableMap tableMap, String name) {
        List fieldMaps = tableMap.getFieldMaps();
        for (Iterator iter = fieldMaps.iterator(); iter.hasNext();) {
            FieldMap fieldMap = (FieldMap)iter.next();
            if (name != null && name.equals(fieldMap.getDbmsColumn().getValue())) {
                return true;
            }
        }
        return false;
    }

    private String getQualifiedFieldName(String tableName, String dbColumnValue) {
        StringBuffer result = new StringBuffer(tableName);
        result.append(".");
        result.append(dbColumnValue);
        return result.toString();
    }

    private List getPrimaryKeyDBFields(Entity entity) {
        List primaryKeyDBFields = null;
        if (entity.getPrimaryKeyField() != null) {
            // if a single field primary key is specified in the ejb-jar.xml
            primaryKeyDBFields = new ArrayList(1);
            // A primkey-field named in ejb-jar gives a one-element list holding that field's
            // qualified column from cmpFieldMap.
            primaryKeyDBFields.add(cmpFieldMap.get(entity.getPrimaryKeyField()));
        } else {
            primaryKeyDBFields = new ArrayList();
            // With no primkey-field, the key columns come from the fields declared on the primary
            // key class.
            primaryKeyDBFields.addAll(getPrimaryKeyDBFieldsFromPKClass(entity.getPrimaryKeyClass()));
        }
        return primaryKeyDBFields;
    }

    private List getPrimaryKeyDBFieldsFromPKClass(String pkClass) {
        // The class is loaded by the name given in ejb-jar, so it must be reachable from the class
        // loader that ConversionManager uses.
        Class pkClassClass = ConversionManager.loadClass(pkClass);
        Field[] fields = pkClassClass.getDeclaredFields();
        Field field = null;
        List fieldNames = new ArrayList(fields.length);
        for (int i = 0; i < fields.length; i++) {
            field = fields[i];
            // Each declared field is looked up by its Java name, so the key class's field names
            // must match the CMP field names.
            fieldNames.add(cmpFieldMap.get(field.getName()));
        }
        return fieldNames;
    }

    /**
     * Build up the weblogic portion of the meta data for the Query section
     */
    protected void buildWlsQueryMetaData() {
        // retrieve the weblogic querys
        List queries = rdbmsBean.getWeblogicQuerys();

        // retrieve entity ejb name for warning message purpose
        String ejbName = rdbmsBean.getEjbName().getValue();

        // A null query list skips the warnings, but the superclass query building below still
        // runs.
        if (queries != null) {
            WeblogicQuery wq = null;

            String methodName = null;
            String weblogicQl = null;
            for (Iterator itr = queries.iterator(); itr.hasNext();) {
                wq = (WeblogicQuery)itr.next();

                /*
                 * Hook up the method name first
                 */
                methodName = wq.getQueryMethod().getMethodName().getValue();

                /*
                 * Look into the weblogic-ql now.
                 */
                if (wq.getWeblogicQl() != null) {
                    // The method name is read for every query, but only queries with weblogic-ql
                    // produce a warning, with the query text, method name and bean name as message
                    // arguments.
                    weblogicQl = wq.getWeblogicQl().getValue();
                    // weblogic-ql is not supported yet!
                    Object[] tokens = new Object[3];
                    tokens[0] = weblogicQl;
                    tokens[1] = methodName;
                    tokens[2] = ejbName;
                    AbstractSessionLog.getLog().log(AbstractSessionLog.WARNING,
                            "weblogic_ql_not_supported", tokens);
                }
            }
        }

        super.buildQueryMetaData(ejbName);
    }

    public Hashtable getMultipleTablePkMap() {
        // buildDirectMappingMetaData calls this only for duplicated fields, so when no field is
        // duplicated the field stays null.
        if (multipleTablePkMap == null) {
            multipleTablePkMap = new Hashtable();
        }
        return multipleTablePkMap;
    }
}
