package oracle.toplink.workbench.mappingsmodel.db;

// Stand-in for the workbench's database column: a name in a table and a primary key flag.

/**
 * A column of an MWTable.
 */
public class MWColumn {
    private MWTable table;
    private String name;
    private boolean primaryKey;

    MWColumn(MWTable table, String name) {
        this.table = table;
        this.name = name;
    }

    public MWTable getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    /**
     * The table's qualified name and the column name, joined by a dot.
     */
    public String getQualifiedName() {
        return table.getName() + "." + name;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(boolean primaryKey) {
        this.primaryKey = primaryKey;
    }

    /**
     * Whether the name has a table part, i.e. contains a dot.
     */
    public static boolean nameIsQualified(String name) {
        return name.indexOf('.') != -1;
    }

    /**
     * Everything before the last dot ("S.T" for "S.T.C"), or null when the name is not qualified.
     */
    public static String parseTableNameFromQualifiedName(String qualifiedName) {
        int index = qualifiedName.lastIndexOf('.');
        return (index == -1) ? null : qualifiedName.substring(0, index);
    }

    /**
     * Everything after the last dot, or the whole name when it is not qualified.
     */
    public static String parseColumnNameFromQualifiedName(String qualifiedName) {
        return qualifiedName.substring(qualifiedName.lastIndexOf('.') + 1);
    }
}
