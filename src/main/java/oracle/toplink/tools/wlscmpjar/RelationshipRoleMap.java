/*
 * Describes a relationship role by its primary and foreign key tables and a list of ColumnMap
 * pairs linking key columns to foreign key columns. The column map list is loaded from the
 * element, but setColumnMaps can replace it later.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public class RelationshipRoleMap extends WlsCmpDomObject {

    private List columnMaps;
    private PrimaryKeyTable primaryKeyTable;
    private ForeignKeyTable foreignKeyTable;

    public void loadFromElement(Element element) {
        this.columnMaps = optionalObjectsFromElement(element, COLUMN_MAP, new ColumnMap());
        this.primaryKeyTable = (PrimaryKeyTable)optionalObjectFromElement(element, PRIMARY_KEY_TABLE, new PrimaryKeyTable());
        this.foreignKeyTable = (ForeignKeyTable)optionalObjectFromElement(element, FOREIGN_KEY_TABLE, new ForeignKeyTable());
    }

    public ForeignKeyTable getForeignKeyTable() {
        return foreignKeyTable;
    }

    public PrimaryKeyTable getPrimaryKeyTable() {
        return primaryKeyTable;
    }

    public List getColumnMaps() {
        return columnMaps;
    }

    /**
    * Allows to reassign column map info.
    * @param columnMaps contains column map info
    */
    public void setColumnMaps(List columnMaps) {
        // Stores the caller's list by reference, so later changes to that list show through
        // getColumnMaps. A later loadFromElement call overwrites whatever was set here.
        this.columnMaps = columnMaps;
    }
}
