package oracle.toplink.mappings;

// Stand-in for the mapping runtime's DirectMapMapping: a map attribute whose keys and values are
// stored as plain columns of a reference table.

import java.util.Vector;

import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.internal.queryframework.DirectMapContainerPolicy;

/**
 * Maps a java.util.Map attribute to a reference table holding a key column, a value column and
 * reference key columns joined to the source's key columns. The map is a java.util.Hashtable
 * unless another map class is chosen.
 */
public class DirectMapMapping extends CollectionMapping {
    private String referenceTableName;
    private DatabaseField directField;
    private DatabaseField directKeyField;
    private Vector referenceKeyFieldNames = new Vector();
    private Vector sourceKeyFieldNames = new Vector();
    private Class keyClass;
    private Class valueClass;
    private Object keyConverter;

    public DirectMapMapping() {
        setContainerPolicy(new DirectMapContainerPolicy(java.util.Hashtable.class));
    }

    public String getReferenceTableName() {
        return referenceTableName;
    }

    public void setReferenceTableName(String referenceTableName) {
        this.referenceTableName = referenceTableName;
    }

    /**
     * Sets the column holding the map's values.
     */
    public void setDirectFieldName(String fieldName) {
        this.directField = new DatabaseField(fieldName);
    }

    public DatabaseField getDirectField() {
        return directField;
    }

    /**
     * Sets the column holding the map's keys.
     */
    public void setDirectKeyFieldName(String fieldName) {
        this.directKeyField = new DatabaseField(fieldName);
    }

    public DatabaseField getDirectKeyField() {
        return directKeyField;
    }

    /**
     * Pairs a reference table field with the source key field it refers to.
     */
    public void addReferenceKeyFieldName(String referenceKeyFieldName, String sourceKeyFieldName) {
        referenceKeyFieldNames.addElement(referenceKeyFieldName);
        sourceKeyFieldNames.addElement(sourceKeyFieldName);
    }

    /**
     * The reference key field names, index-paired with getSourceKeyFieldNames.
     */
    public Vector getReferenceKeyFieldNames() {
        return referenceKeyFieldNames;
    }

    public Vector getSourceKeyFieldNames() {
        return sourceKeyFieldNames;
    }

    /**
     * Holds the map in an instance of this class.
     */
    public void useMapClass(Class mapClass) {
        setContainerPolicy(new DirectMapContainerPolicy(mapClass));
    }

    public Class getKeyClass() {
        return keyClass;
    }

    public void setKeyClass(Class keyClass) {
        this.keyClass = keyClass;
    }

    public Class getValueClass() {
        return valueClass;
    }

    public void setValueClass(Class valueClass) {
        this.valueClass = valueClass;
    }

    /**
     * The converter applied to the keys, or null; the migration sets none.
     */
    public Object getKeyConverter() {
        return keyConverter;
    }

    public boolean isDirectMapMapping() {
        return true;
    }
}
