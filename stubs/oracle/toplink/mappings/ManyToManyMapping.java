package oracle.toplink.mappings;

// Stand-in for the mapping runtime's ManyToManyMapping: a collection joined through a relation
// table.

import java.util.Vector;

import oracle.toplink.internal.helper.DatabaseField;

/**
 * Maps a collection through a relation table whose source relation keys refer to the source's
 * keys and whose target relation keys refer to the target's keys.
 */
public class ManyToManyMapping extends CollectionMapping {
    private String relationTableName;
    private Vector sourceRelationKeyFields = new Vector();
    private Vector sourceKeyFields = new Vector();
    private Vector targetRelationKeyFields = new Vector();
    private Vector targetKeyFields = new Vector();

    public String getRelationTableName() {
        return relationTableName;
    }

    public void setRelationTableName(String relationTableName) {
        this.relationTableName = relationTableName;
    }

    /**
     * Pairs a relation table field with the source key field it refers to.
     */
    public void addSourceRelationKeyFieldName(String sourceRelationKeyFieldName, String sourceKeyFieldName) {
        sourceRelationKeyFields.addElement(new DatabaseField(sourceRelationKeyFieldName));
        sourceKeyFields.addElement(new DatabaseField(sourceKeyFieldName));
    }

    /**
     * Pairs a relation table field with the target key field it refers to.
     */
    public void addTargetRelationKeyFieldName(String targetRelationKeyFieldName, String targetKeyFieldName) {
        targetRelationKeyFields.addElement(new DatabaseField(targetRelationKeyFieldName));
        targetKeyFields.addElement(new DatabaseField(targetKeyFieldName));
    }

    /**
     * The relation table DatabaseFields, index-paired with getSourceKeyFields.
     */
    public Vector getSourceRelationKeyFields() {
        return sourceRelationKeyFields;
    }

    public Vector getSourceKeyFields() {
        return sourceKeyFields;
    }

    /**
     * The relation table DatabaseFields, index-paired with getTargetKeyFields.
     */
    public Vector getTargetRelationKeyFields() {
        return targetRelationKeyFields;
    }

    public Vector getTargetKeyFields() {
        return targetKeyFields;
    }

    public boolean isManyToManyMapping() {
        return true;
    }
}
