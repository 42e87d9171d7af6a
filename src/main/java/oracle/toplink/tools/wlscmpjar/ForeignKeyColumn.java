/*
 * Empty WlsCmpDomObject subtype; ColumnMap reads it as its foreign key column.
 */
package oracle.toplink.tools.wlscmpjar;

public class ForeignKeyColumn extends WlsCmpDomObject {
}
