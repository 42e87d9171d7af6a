/*
 * Maps one CMP field to a column and its column type, optionally within a named group; TableMap
 * and WeblogicRdbmsBean both gather these into lists.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class FieldMap extends WlsCmpDomObject {

    private GroupName groupName;
    private CmpField cmpField;
    private DbmsColumn dbmsColumn;
    private DbmsColumnType dbmsColumnType;

    /**
     * Each of the four children is an independent optional lookup. A map that names a field but no
     * column, or a column but no type, is accepted here without any check.
     */
    public void loadFromElement(Element element) {
        this.groupName = (GroupName)optionalObjectFromElement(element, GROUP_NAME, new GroupName());
        this.cmpField = (CmpField)optionalObjectFromElement(element, CMP_FIELD_WLS, new CmpField());
        this.dbmsColumn = (DbmsColumn)optionalObjectFromElement(element, DBMS_COLUMN, new DbmsColumn());
        this.dbmsColumnType = (DbmsColumnType)optionalObjectFromElement(element, DBMS_COLUMN_TYPE, new DbmsColumnType());
    }

    public CmpField getCmpField() {
        return cmpField;
    }

    public DbmsColumn getDbmsColumn() {
        return dbmsColumn;
    }

    public DbmsColumnType getDbmsColumnType() {
        return dbmsColumnType;
    }

    public GroupName getGroupName() {
        return groupName;
    }
}
