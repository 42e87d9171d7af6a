package oracle.toplink.mappings;

// Stand-in for the mapping runtime's DirectToFieldMapping: an attribute stored in one column.

import oracle.toplink.internal.helper.DatabaseField;

/**
 * Maps an attribute to one column, "TABLE.COLUMN" or "COLUMN".
 */
public class DirectToFieldMapping extends DatabaseMapping {
    private DatabaseField field;

    public void setFieldName(String fieldName) {
        this.field = new DatabaseField(fieldName);
    }

    /**
     * The column; its table has the empty name when the column was given unqualified.
     */
    public DatabaseField getField() {
        return field;
    }

    public boolean isDirectToFieldMapping() {
        return true;
    }
}
