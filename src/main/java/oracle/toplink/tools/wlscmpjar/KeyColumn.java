/*
 * Empty WlsCmpDomObject subtype; ColumnMap reads it as its key column child.
 */
package oracle.toplink.tools.wlscmpjar;

public class KeyColumn extends WlsCmpDomObject {
}
