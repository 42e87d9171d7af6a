/*
 * Empty WlsCmpDomObject subtype read by TableMap and also directly by WeblogicRdbmsBean.
 */
package oracle.toplink.tools.wlscmpjar;

public class TableName extends WlsCmpDomObject {
}
