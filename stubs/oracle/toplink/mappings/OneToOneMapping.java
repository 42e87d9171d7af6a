package oracle.toplink.mappings;

// Stand-in for the mapping runtime's OneToOneMapping: a reference to one object, joined by pairs
// of source and target key fields.

import java.util.Hashtable;

import oracle.toplink.internal.helper.DatabaseField;

/**
 * Maps an attribute holding one object of the reference class.
 */
public class OneToOneMapping extends ForeignReferenceMapping {
    private Hashtable sourceToTargetKeyFields = new Hashtable();
    private boolean shouldUseJoining;

    /**
     * Pairs a source field with the target field it refers to, both "TABLE.COLUMN" or "COLUMN".
     */
    public void addForeignKeyFieldName(String sourceFieldName, String targetFieldName) {
        // Unlike the library, the source field is not also recorded as a foreign key.
        sourceToTargetKeyFields.put(new DatabaseField(sourceFieldName), new DatabaseField(targetFieldName));
    }

    /**
     * Each source DatabaseField mapped to its target DatabaseField.
     */
    public Hashtable getSourceToTargetKeyFields() {
        return sourceToTargetKeyFields;
    }

    /**
     * Whether the target is read in the same query as the source.
     */
    public boolean shouldUseJoining() {
        return shouldUseJoining;
    }

    public void setUsesJoining(boolean shouldUseJoining) {
        this.shouldUseJoining = shouldUseJoining;
    }

    public boolean isOneToOneMapping() {
        return true;
    }
}
