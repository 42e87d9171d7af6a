package oracle.toplink.workbench.mappingsmodel.db;

// Stand-in for the workbench's database model: keeps the tables the converter adds, by name.

import java.util.Iterator;
import java.util.Vector;

/**
 * The tables of a workbench project, looked up by their (qualified) name.
 */
public class MWDatabase {
    private Vector tables = new Vector();

    /**
     * Returns the table with the given qualified name, or null.
     */
    public MWTable tableNamed(String name) {
        for (Iterator i = tables.iterator(); i.hasNext();) {
            MWTable table = (MWTable) i.next();
            if (table.getName().equals(name)) {
                return table;
            }
        }
        return null;
    }

    /**
     * Adds a table with the given short name; an existing table of that name is returned instead.
     */
    public MWTable addTable(String shortName) {
        return addTable(null, null, shortName);
    }

    /**
     * Adds a table from a name of the form [[catalog.]schema.]table; an existing table of that
     * name is returned instead.
     */
    public MWTable addTableWithFullyQualifiedName(String qualifiedName) {
        String catalog = null;
        String schema = null;
        String shortName = qualifiedName;
        int last = qualifiedName.lastIndexOf('.');
        if (last != -1) {
            shortName = qualifiedName.substring(last + 1);
            schema = qualifiedName.substring(0, last);
            int first = schema.lastIndexOf('.');
            if (first != -1) {
                catalog = schema.substring(0, first);
                schema = schema.substring(first + 1);
            }
        }
        return addTable(catalog, schema, shortName);
    }

    private MWTable addTable(String catalog, String schema, String shortName) {
        MWTable table = new MWTable(catalog, schema, shortName);
        MWTable existing = tableNamed(table.getName());
        if (existing != null) {
            return existing;
        }
        tables.add(table);
        return table;
    }

    /**
     * Returns the column named by "TABLE.COLUMN" (the table part may itself be qualified), or null
     * when the name is not qualified or no such table or column exists.
     */
    public MWColumn columnNamed(String qualifiedName) {
        if (qualifiedName == null || !MWColumn.nameIsQualified(qualifiedName)) {
            return null;
        }
        MWTable table = tableNamed(MWColumn.parseTableNameFromQualifiedName(qualifiedName));
        if (table == null) {
            return null;
        }
        return table.columnNamed(MWColumn.parseColumnNameFromQualifiedName(qualifiedName));
    }

    /**
     * The tables in the order they were added.
     */
    public Iterator tables() {
        return tables.iterator();
    }
}
