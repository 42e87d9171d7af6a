package oracle.toplink.internal.helper;

// Stand-in for the mapping runtime's DatabaseTable: a table name, optionally qualified by a
// schema ("SCHEMA.TABLE"); equal tables have equal qualified names so they work as map keys.

/**
 * A database table named "TABLE" or "QUALIFIER.TABLE". The empty name stands for "no table given".
 */
public class DatabaseTable {
    private String name;
    private String tableQualifier;

    public DatabaseTable(String qualifiedName) {
        int index = qualifiedName.lastIndexOf('.');
        if (index == -1) {
            this.name = qualifiedName;
            this.tableQualifier = "";
        } else {
            this.name = qualifiedName.substring(index + 1);
            this.tableQualifier = qualifiedName.substring(0, index);
        }
    }

    /**
     * The table name without its qualifier.
     */
    public String getName() {
        return name;
    }

    /**
     * The table name with its qualifier, if it has one.
     */
    public String getQualifiedName() {
        if (tableQualifier.length() == 0) {
            return name;
        }
        return tableQualifier + "." + name;
    }

    public boolean equals(Object object) {
        return (object instanceof DatabaseTable) && ((DatabaseTable)object).getQualifiedName().equals(getQualifiedName());
    }

    public int hashCode() {
        return getQualifiedName().hashCode();
    }

    public String toString() {
        return getQualifiedName();
    }
}
