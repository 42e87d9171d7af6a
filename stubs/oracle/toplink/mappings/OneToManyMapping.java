package oracle.toplink.mappings;

// Stand-in for the mapping runtime's OneToManyMapping: a collection found through foreign keys in
// the target's table.

import java.util.Vector;

import oracle.toplink.internal.helper.DatabaseField;

/**
 * Maps a collection whose targets hold foreign keys to the source's key fields.
 */
public class OneToManyMapping extends CollectionMapping {
    private Vector targetForeignKeyFields = new Vector();
    private Vector sourceKeyFields = new Vector();

    /**
     * Pairs a foreign key field of the target table with the source key field it refers to.
     */
    public void addTargetForeignKeyFieldName(String targetForeignKeyFieldName, String sourceKeyFieldName) {
        targetForeignKeyFields.addElement(new DatabaseField(targetForeignKeyFieldName));
        sourceKeyFields.addElement(new DatabaseField(sourceKeyFieldName));
    }

    /**
     * The target foreign key DatabaseFields, index-paired with getSourceKeyFields.
     */
    public Vector getTargetForeignKeyFields() {
        return targetForeignKeyFields;
    }

    public Vector getSourceKeyFields() {
        return sourceKeyFields;
    }

    public boolean isOneToManyMapping() {
        return true;
    }
}
