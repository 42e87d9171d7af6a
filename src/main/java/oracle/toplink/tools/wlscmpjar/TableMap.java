/*
 * Describes how a bean maps to one table: the table name, the field maps for its columns, an
 * optimistic column and the two verify settings. loadFromElement fills every field from an
 * element. The two setters let code build a TableMap with no element at all, which
 * WeblogicRdbmsBean does when it has no table map children.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public class TableMap extends WlsCmpDomObject {

    private VerifyColumns verifyColumns;
    private VerifyRows verifyRows;
    private TableName tableName;
    private List fieldMaps;
    private OptimisticColumn optimisticColumn;

    public void loadFromElement(Element element) {
        this.verifyColumns = (VerifyColumns)optionalObjectFromElement(element, VERIFY_COLUMNS, new VerifyColumns());
        this.verifyRows = (VerifyRows)optionalObjectFromElement(element, VERIFY_ROWS, new VerifyRows());
        this.tableName = (TableName)optionalObjectFromElement(element, TABLE_NAME_WLS, new TableName());
        this.fieldMaps = optionalObjectsFromElement(element, FIELD_MAP, new FieldMap());
        this.optimisticColumn = (OptimisticColumn)optionalObjectFromElement(element, OPTIMISTIC_COLUMN, new OptimisticColumn());
    }

    public List getFieldMaps() {
        return fieldMaps;
    }

    public OptimisticColumn getOptimisticColumn() {
        return optimisticColumn;
    }

    public TableName getTableName() {
        return tableName;
    }

    public VerifyColumns getVerifyColumns() {
        return verifyColumns;
    }

    public VerifyRows getVerifyRows() {
        return verifyRows;
    }

    /**
    * Allows to reassign table info.
    * @param tableName contains table name
    */
    public void setTableName(TableName tableName) {
        // Stored by reference; WeblogicRdbmsBean passes its own top-level TableName here, so both
        // objects then share one instance.
        this.tableName = tableName;
    }

    /**
    * Allows to reassign field map info.
    * @param fieldMaps contains field map info
    */
    public void setFieldMaps(List fieldMaps) {
        // Replaces the list wholesale without copying; a null or empty list is stored as given,
        // and getFieldMaps returns it unchanged.
        this.fieldMaps = fieldMaps;
    }
}
