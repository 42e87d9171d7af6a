package oracle.toplink.workbench.mappingsmodel.db;

// Stand-in for the workbench's database table: keeps its columns and its references to other
// tables.

import java.util.Iterator;
import java.util.Vector;

/**
 * A database table with its columns and references, in the order they were added.
 */
public class MWTable {
    private String catalog;
    private String schema;
    private String shortName;
    private Vector columns = new Vector();
    private Vector references = new Vector();

    MWTable(String catalog, String schema, String shortName) {
        this.catalog = catalog;
        this.schema = schema;
        this.shortName = shortName;
    }

    /**
     * The qualified name: catalog and schema (when set) and the short name, joined by dots.
     */
    public String getName() {
        StringBuffer name = new StringBuffer();
        if (catalog != null) {
            name.append(catalog).append('.');
        }
        if (schema != null) {
            name.append(schema).append('.');
        }
        return name.append(shortName).toString();
    }

    /**
     * Adds a column; an existing column of that name is returned instead.
     */
    public MWColumn addColumn(String name) {
        MWColumn column = columnNamed(name);
        if (column == null) {
            column = new MWColumn(this, name);
            columns.add(column);
        }
        return column;
    }

    /**
     * Returns the column with the given (unqualified) name, or null.
     */
    public MWColumn columnNamed(String name) {
        for (Iterator i = columns.iterator(); i.hasNext();) {
            MWColumn column = (MWColumn) i.next();
            if (column.getName().equals(name)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Returns this table's column whose name is the column part of the given qualified name.
     */
    public MWColumn columnWithQualifiedName(String qualifiedName) {
        return columnNamed(MWColumn.parseColumnNameFromQualifiedName(qualifiedName));
    }

    public Iterator columns() {
        return columns.iterator();
    }

    /**
     * Adds a reference from this table to the target table.
     */
    public MWReference addReference(String name, MWTable targetTable) {
        MWReference reference = new MWReference(name, targetTable);
        references.add(reference);
        return reference;
    }

    public Iterator references() {
        return references.iterator();
    }

    /**
     * The names of this table's references.
     */
    public Iterator referenceNames() {
        Vector names = new Vector(references.size());
        for (Iterator i = references.iterator(); i.hasNext();) {
            names.add(((MWReference) i.next()).getName());
        }
        return names.iterator();
    }
}
