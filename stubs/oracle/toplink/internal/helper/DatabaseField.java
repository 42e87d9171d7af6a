package oracle.toplink.internal.helper;

// Stand-in for the mapping runtime's DatabaseField: a column built from "TABLE.COLUMN" or
// "COLUMN"; an unqualified column gets a table with the empty name.

/**
 * A database column and the table it belongs to. Equal fields have equal qualified names.
 */
public class DatabaseField {
    private String name;
    private DatabaseTable table;

    /**
     * Splits the name at its last dot: "EMP.ID" gives column "ID" of table "EMP", "ID" gives column
     * "ID" of the table with the empty name.
     */
    public DatabaseField(String qualifiedName) {
        int index = qualifiedName.lastIndexOf('.');
        if (index == -1) {
            this.name = qualifiedName;
            this.table = new DatabaseTable("");
        } else {
            this.name = qualifiedName.substring(index + 1);
            this.table = new DatabaseTable(qualifiedName.substring(0, index));
        }
    }

    /**
     * The column name without its table.
     */
    public String getName() {
        return name;
    }

    /**
     * "TABLE.COLUMN", or just the column name when no table was given.
     */
    public String getQualifiedName() {
        String tableName = getTableName();
        if (tableName.length() == 0) {
            return name;
        }
        return tableName + "." + name;
    }

    public DatabaseTable getTable() {
        return table;
    }

    /**
     * The qualified name of the field's table, empty when none was given.
     */
    public String getTableName() {
        return table.getQualifiedName();
    }

    public boolean equals(Object object) {
        // Here "ID" and "EMP.ID" differ; the runtime class treats a field without a table as equal
        // to one of the same name.
        return (object instanceof DatabaseField) && ((DatabaseField)object).getQualifiedName().equals(getQualifiedName());
    }

    public int hashCode() {
        return getQualifiedName().hashCode();
    }

    public String toString() {
        return getQualifiedName();
    }
}
