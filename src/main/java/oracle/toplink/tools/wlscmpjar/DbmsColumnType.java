/*
 * Empty WlsCmpDomObject subtype; FieldMap reads it as the column type child.
 */
package oracle.toplink.tools.wlscmpjar;

public class DbmsColumnType extends WlsCmpDomObject {
}
