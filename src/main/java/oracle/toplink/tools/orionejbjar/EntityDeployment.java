package oracle.toplink.tools.orionejbjar;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Settings of one entity deployment, all kept as raw strings; a few getters supply defaults when
 * the attribute was absent.
 */
public class EntityDeployment extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  updateChangedFieldsOnly  */
    private String updateChangedFieldsOnly;

    /**  lockingMode  */
    private String lockingMode;

    /**  minInstances  */
    private String minInstances;

    /**  location  */
    private String location;

    /**  dataSynchronizationOption  */
    private String dataSynchronizationOption;

    /**  batchSize  */
    private String batchSize;

    /**  name  */
    private String name;

    /**  table  */
    private String table;

    /**  findByPrimaryKeyLazyLoading  */
    private String findByPrimaryKeyLazyLoading;

    /**  instanceCacheTimeout  */
    private String instanceCacheTimeout;

    /**  maxTxRetries  */
    private String maxTxRetries;

    /**  callTimeout  */
    private String callTimeout;

    /**  validityTimeout  */
    private String validityTimeout;

    /**  clusteringSchema  */
    private String clusteringSchema;

    /**  maxInstances  */
    private String maxInstances;

    /**  cmpFieldMappings
     ** Optional. Maps entity bean CMP fields.
     */
    private java.util.List cmpFieldMappings;

    /**  dataSource  */
    private String dataSource;

    /**  exclusiveWriteAccess  */
    private String exclusiveWriteAccess;

    /**  isolation  */
    private String isolation;

    /**  delayUpdatesUntilCommit  */
    private String delayUpdatesUntilCommit;

    /**  finderMethods
     ** Optional. Persistence details for custom finder methods.
     */
    private List finderMethods;

    /**  primkeyMapping
     ** Optional. Maps an Entity Bean CMP field to the primary key.
     */
    private PrimkeyMapping primkeyMapping;

    /**  pmName  */
    private String pmName;

    /**  copyByValue  */
    private String copyByValue;

    /**  doSelectBeforeInsert  */
    private String doSelectBeforeInsert;

    /**  forceUpdate  */
    private java.lang.String forceUpdate;

    /**  disableWrapperCache  */
    private String disableWrapperCache;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Attributes are read as given, without checks on type or range.
        name = optionalAttributeFromElement(element, ENTITY_NAME);
        table = optionalAttributeFromElement(element, ENTITY_TABLE);
        instanceCacheTimeout = optionalAttributeFromElement(element, INSTANCE_CACHE_TIMEOUT);
        callTimeout = optionalAttributeFromElement(element, CALL_TIMEOUT);
        maxTxRetries = optionalAttributeFromElement(element, MAX_TX_RETRIES);
        isolation = optionalAttributeFromElement(element, ISOLATION);
        delayUpdatesUntilCommit = optionalAttributeFromElement(element, DELAY_UPDATES_UNTIL_COMMIT);
        forceUpdate = optionalAttributeFromElement(element, FORCE_UPDATE);
        disableWrapperCache = optionalAttributeFromElement(element, DISABLE_WRAPPER_CACHE);
        validityTimeout = optionalAttributeFromElement(element, VALIDITY_TIMEOUT);
        maxInstances = optionalAttributeFromElement(element, MAX_INSTANCES);
        exclusiveWriteAccess = optionalAttributeFromElement(element, EXCLUSIVE_WRITE_ACCESS);
        doSelectBeforeInsert = optionalAttributeFromElement(element, DO_SELECT_BEFORE_INSERT);
        updateChangedFieldsOnly = optionalAttributeFromElement(element, UPDATE_CHANGED_FIELDS_ONLY);
        lockingMode = optionalAttributeFromElement(element, LOCKING_MODE);
        minInstances = optionalAttributeFromElement(element, MIN_INSTANCES);
        findByPrimaryKeyLazyLoading = optionalAttributeFromElement(element, FIND_BY_PK_LAZY_LOADING);
        location = optionalAttributeFromElement(element, LOCATION);
        clusteringSchema = optionalAttributeFromElement(element, CLUSTER_SCHEMA);
        copyByValue = optionalAttributeFromElement(element, COPY_BY_VALUE);
        // The primary key, field and finder children are parsed recursively; pmName is never read
        // here.
        primkeyMapping = (PrimkeyMapping)optionalObjectFromElement(element, PRIMKEY_MAPPING, new PrimkeyMapping(), true);
        cmpFieldMappings = optionalObjectsFromElement(element, CMP_FIELD_MAPPING, new CmpFieldMapping(), true);
        finderMethods = optionalObjectsFromElement(element, FINDER_METHOD, new FinderMethod(), true);
        dataSource = optionalAttributeFromElement(element, DATA_SOURCE);
        batchSize = optionalAttributeFromElement(element, BATCH_SIZE);
        dataSynchronizationOption = optionalAttributeFromElement(element, DATA_SYNCHRONIZATION_OPTION);
    }

    /**
     * Return the name.
     *
     * @return name.
     */
    public String getName() {
        return name;
    }

    /**
     * Return the table.
     *
     * @return table.
     */
    public String getTable() {
        return table;
    }

    /**
     * Return the callTimeout.
     *
     * @return callTimeout.
     */
    public String getCallTimeout() {
        return callTimeout;
    }

    /**
     * Return the clusteringSchema.
     *
     * @return clusteringSchema.
     */
    public String getClusteringSchema() {
        return clusteringSchema;
    }

    /**
     * Return the cmpFieldMappings.
     *
     * @return cmpFieldMappings.
     */
    public java.util.List getCmpFieldMappings() {
        return cmpFieldMappings;
    }

    /**
     * Return the copyByValue.
     *
     * @return copyByValue.
     */
    public String getCopyByValue() {
        return copyByValue;
    }

    /**
     * Return the dataSource.
     *
     * @return dataSource.
     */
    public String getDataSource() {
        return dataSource;
    }

    /**
     * Return the delayUpdatesUntilCommit.
     *
     * @return delayUpdatesUntilCommit.
     */
    public String getDelayUpdatesUntilCommit() {
        // A missing value defaults to TRUE, and the default is stored so later calls return the
        // same string.
        if (delayUpdatesUntilCommit == null) {
            delayUpdatesUntilCommit = TRUE;
        }
        return delayUpdatesUntilCommit;
    }

    /**
     * Return the disableWrapperCache.
     *
     * @return disableWrapperCache.
     */
    public String getDisableWrapperCache() {
        return disableWrapperCache;
    }

    /**
     * Return the doSelectBeforeInsert.
     *
     * @return doSelectBeforeInsert.
     */
    public String getDoSelectBeforeInsert() {
        // A missing value defaults to TRUE and is stored.
        if (doSelectBeforeInsert == null) {
            doSelectBeforeInsert = TRUE;
        }
        return doSelectBeforeInsert;
    }

    /**
     * Return the exclusiveWriteAccess.
     *
     * @return exclusiveWriteAccess.
     */
    public String getExclusiveWriteAccess() {
        // A missing value defaults to FALSE and is stored.
        if (exclusiveWriteAccess == null) {
            exclusiveWriteAccess = FALSE;
        }
        return exclusiveWriteAccess;
    }

    /**
     * Return the findByPrimaryKeyLazyLoading.
     *
     * @return findByPrimaryKeyLazyLoading.
     */
    public String getFindByPrimaryKeyLazyLoading() {
        // A missing value defaults to FALSE and is stored.
        if (findByPrimaryKeyLazyLoading == null) {
            findByPrimaryKeyLazyLoading = FALSE;
        }
        return findByPrimaryKeyLazyLoading;
    }

    /**
     * Return the forceUpdate.
     *
     * @return forceUpdate.
     */
    public String getForceUpdate() {
        // A missing value defaults to FALSE and is stored.
        if (forceUpdate == null) {
            forceUpdate = FALSE;
        }
        return forceUpdate;
    }

    /**
     * Return the instanceCacheTimeout.
     *
     * @return instanceCacheTimeout.
     */
    public String getInstanceCacheTimeout() {
        return instanceCacheTimeout;
    }

    /**
     * Return the isolation.
     *
     * @return isolation.
     */
    public String getIsolation() {
        // A missing isolation defaults to COMMITTED and is stored.
        if (isolation == null) {
            isolation = COMMITTED;
        }
        return isolation;
    }

    /**
     * Return the location.
     *
     * @return location.
     */
    public String getLocation() {
        return location;
    }

    /**
     * Return the lockingMode.
     *
     * @return lockingMode.
     */
    public String getLockingMode() {
        // A missing locking mode defaults to OPTIMISTIC and is stored.
        if (lockingMode == null) {
            lockingMode = OPTIMISTIC;
        }
        return lockingMode;
    }

    /**
     * Return the maxInstances.
     *
     * @return maxInstances.
     */
    public String getMaxInstances() {
        return maxInstances;
    }

    /**
     * Return the maxTxRetries.
     *
     * @return maxTxRetries.
     */
    public String getMaxTxRetries() {
        return maxTxRetries;
    }

    /**
     * Return the minInstances.
     *
     * @return minInstances.
     */
    public String getMinInstances() {
        return minInstances;
    }

    /**
     * Return the pmName.
     *
     * @return pmName.
     */
    public String getPmName() {
        return pmName;
    }

    /**
     * Return the primkeyMapping.
     *
     * @return primkeyMapping.
     */
    public PrimkeyMapping getPrimkeyMapping() {
        return primkeyMapping;
    }

    /**
     * Return the updateChangedFieldsOnly.
     *
     * @return updateChangedFieldsOnly.
     */
    public String getUpdateChangedFieldsOnly() {
        // A missing value defaults to TRUE and is stored.
        if (updateChangedFieldsOnly == null) {
            updateChangedFieldsOnly = TRUE;
        }
        return updateChangedFieldsOnly;
    }

    /**
     * Return the validityTimeout.
     *
     * @return validityTimeout.
     */
    public String getValidityTimeout() {
        return validityTimeout;
    }

    /**
     * Return the finderMethods.
     *
     * @return finderMethods.
     */
    public List getFinderMethods() {
        return finderMethods;
    }

    public String getBatchSize() {
        return batchSize;
    }

    public String getDataSynchronizationOption() {
        return dataSynchronizationOption;
    }
}
