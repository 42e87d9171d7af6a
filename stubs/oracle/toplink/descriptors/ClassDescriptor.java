package oracle.toplink.descriptors;

// Stand-in for the mapping runtime's ClassDescriptor: keeps everything the descriptor and mapping
// migrators set, so the project writer and the workbench converter can read it back.

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import oracle.toplink.descriptors.invalidation.CacheInvalidationPolicy;
import oracle.toplink.descriptors.invalidation.NoExpiryCacheInvalidationPolicy;
import oracle.toplink.descriptors.changetracking.ObjectChangePolicy;
import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.internal.helper.DatabaseTable;
import oracle.toplink.mappings.DatabaseMapping;

/**
 * Describes how one class is stored: its tables and keys, mappings, queries, locking, caching and
 * sequencing settings.
 */
public class ClassDescriptor {
    private String javaClassName;
    private String alias;
    private Vector tables = new Vector();
    private Hashtable additionalTablePrimaryKeyFields = new Hashtable();
    private Vector primaryKeyFields = new Vector();
    private Vector mappings = new Vector();
    private Map queryKeys = new Hashtable();
    private DescriptorQueryManager queryManager = new DescriptorQueryManager();
    private boolean shouldBeReadOnly;
    private boolean shouldAlwaysConformResultsInUnitOfWork;
    private DatabaseField sequenceNumberField;
    private String sequenceNumberName;
    private CMPPolicy cmpPolicy;
    private OptimisticLockingPolicy optimisticLockingPolicy;
    /**
     * No setter here, so this stays no expiry; the runtime class has setCacheInvalidationPolicy.
     */
    private CacheInvalidationPolicy cacheInvalidationPolicy = new NoExpiryCacheInvalidationPolicy();
    private ObjectChangePolicy objectChangePolicy;
    private String identityMapType;
    private int identityMapSize;
    private String remoteIdentityMapType;
    private int remoteIdentityMapSize;
    private String copyPolicyType;
    private String instantiationPolicyType;

    public String getJavaClassName() {
        return javaClassName;
    }

    public void setJavaClassName(String javaClassName) {
        this.javaClassName = javaClassName;
    }

    /**
     * The EJB QL name of the class, the abstract schema name.
     */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Adds a table; the first one added is the primary table.
     */
    public void addTableName(String tableName) {
        tables.addElement(new DatabaseTable(tableName));
    }

    /**
     * The DatabaseTables, the primary one first.
     */
    public Vector getTables() {
        return tables;
    }

    /**
     * The qualified name of the primary table, or null if there is no table.
     */
    public String getTableName() {
        if (tables.isEmpty()) {
            return null;
        }
        return ((DatabaseTable)tables.firstElement()).getQualifiedName();
    }

    /**
     * The table with this qualified or unqualified name, or null if the descriptor has none.
     */
    public DatabaseTable getTable(String tableName) {
        for (Enumeration e = tables.elements(); e.hasMoreElements();) {
            DatabaseTable table = (DatabaseTable)e.nextElement();
            if (table.getQualifiedName().equals(tableName) || table.getName().equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    public boolean hasMultipleTables() {
        return tables.size() > 1;
    }

    /**
     * Links a field of the primary table to a field of a secondary table, both "TABLE.COLUMN".
     */
    public void addMultipleTableForeignKeyFieldName(String primaryFieldName, String secondaryFieldName) {
        DatabaseField primaryField = new DatabaseField(primaryFieldName);
        DatabaseField secondaryField = new DatabaseField(secondaryFieldName);
        Hashtable fieldMap = (Hashtable)additionalTablePrimaryKeyFields.get(secondaryField.getTable());
        if (fieldMap == null) {
            fieldMap = new Hashtable();
            additionalTablePrimaryKeyFields.put(secondaryField.getTable(), fieldMap);
        }
        fieldMap.put(primaryField, secondaryField);
    }

    /**
     * For each secondary DatabaseTable, a Hashtable from primary-table DatabaseField to the
     * secondary-table DatabaseField it is joined to.
     */
    public Hashtable getAdditionalTablePrimaryKeyFields() {
        return additionalTablePrimaryKeyFields;
    }

    /**
     * Sets the primary key from field names, "TABLE.COLUMN" or "COLUMN".
     */
    public void setPrimaryKeyFieldNames(Vector primaryKeyFieldNames) {
        primaryKeyFields = new Vector(primaryKeyFieldNames.size());
        for (Iterator i = primaryKeyFieldNames.iterator(); i.hasNext();) {
            primaryKeyFields.addElement(new DatabaseField((String)i.next()));
        }
    }

    /**
     * The primary key DatabaseFields in order.
     */
    public Vector getPrimaryKeyFields() {
        return primaryKeyFields;
    }

    public boolean shouldBeReadOnly() {
        return shouldBeReadOnly;
    }

    public void setShouldBeReadOnly(boolean shouldBeReadOnly) {
        this.shouldBeReadOnly = shouldBeReadOnly;
    }

    public void alwaysConformResultsInUnitOfWork() {
        shouldAlwaysConformResultsInUnitOfWork = true;
    }

    public boolean shouldAlwaysConformResultsInUnitOfWork() {
        return shouldAlwaysConformResultsInUnitOfWork;
    }

    public void setSequenceNumberFieldName(String fieldName) {
        sequenceNumberField = new DatabaseField(fieldName);
    }

    /**
     * The field that gets sequence numbers, or null without sequencing.
     */
    public DatabaseField getSequenceNumberField() {
        return sequenceNumberField;
    }

    public String getSequenceNumberName() {
        return sequenceNumberName;
    }

    public void setSequenceNumberName(String sequenceNumberName) {
        this.sequenceNumberName = sequenceNumberName;
    }

    /**
     * True once a sequence number field is set.
     */
    public boolean usesSequenceNumbers() {
        return sequenceNumberField != null;
    }

    public CMPPolicy getCMPPolicy() {
        return cmpPolicy;
    }

    public void setCMPPolicy(CMPPolicy cmpPolicy) {
        this.cmpPolicy = cmpPolicy;
    }

    /**
     * The optimistic locking policy, or null when the class is not optimistically locked.
     */
    public OptimisticLockingPolicy getOptimisticLockingPolicy() {
        return optimisticLockingPolicy;
    }

    public void setOptimisticLockingPolicy(OptimisticLockingPolicy optimisticLockingPolicy) {
        this.optimisticLockingPolicy = optimisticLockingPolicy;
    }

    /**
     * How cached objects expire; never null, no expiry unless changed.
     */
    public CacheInvalidationPolicy getCacheInvalidationPolicy() {
        return cacheInvalidationPolicy;
    }

    /**
     * How changes are detected, or null for the default.
     */
    public ObjectChangePolicy getObjectChangePolicy() {
        // Null here when unset; the runtime class returns a new deferred change detection policy
        // instead.
        return objectChangePolicy;
    }

    public void useSoftCacheWeakIdentityMap() {
        // Only a name is kept here; the runtime class sets the identity map class.
        identityMapType = "SoftCacheWeakIdentityMap";
    }

    /**
     * The kind of identity map chosen, such as "SoftCacheWeakIdentityMap", or null if none was.
     */
    public String getIdentityMapType() {
        return identityMapType;
    }

    public int getIdentityMapSize() {
        return identityMapSize;
    }

    public void setIdentityMapSize(int identityMapSize) {
        this.identityMapSize = identityMapSize;
    }

    public void useRemoteSoftCacheWeakIdentityMap() {
        remoteIdentityMapType = "SoftCacheWeakIdentityMap";
    }

    /**
     * The kind of identity map chosen for remote sessions, or null if none was.
     */
    public String getRemoteIdentityMapType() {
        return remoteIdentityMapType;
    }

    public int getRemoteIdentityMapSize() {
        return remoteIdentityMapSize;
    }

    public void setRemoteIdentityMapSize(int remoteIdentityMapSize) {
        this.remoteIdentityMapSize = remoteIdentityMapSize;
    }

    /**
     * Chooses how objects are copied, e.g. "constructor".
     */
    public void createCopyPolicy(String policyType) {
        copyPolicyType = policyType;
    }

    /**
     * The copy policy type given to createCopyPolicy, or null.
     */
    public String getCopyPolicyType() {
        return copyPolicyType;
    }

    /**
     * Chooses how new objects are built, e.g. "constructor".
     */
    public void createInstantiationPolicy(String policyType) {
        instantiationPolicyType = policyType;
    }

    /**
     * The instantiation policy type given to createInstantiationPolicy, or null.
     */
    public String getInstantiationPolicyType() {
        return instantiationPolicyType;
    }

    public DescriptorQueryManager getQueryManager() {
        return queryManager;
    }

    /**
     * Adds a mapping and makes this its descriptor.
     */
    public void addMapping(DatabaseMapping mapping) {
        mapping.setDescriptor(this);
        mappings.addElement(mapping);
    }

    /**
     * The mappings in the order they were added.
     */
    public Vector getMappings() {
        return mappings;
    }

    /**
     * The query keys by name; empty, as the migration defines none.
     */
    public Map getQueryKeys() {
        return queryKeys;
    }
}
