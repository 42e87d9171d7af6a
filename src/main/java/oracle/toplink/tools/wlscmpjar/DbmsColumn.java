/*
 * Empty WlsCmpDomObject subtype; FieldMap reads it as the column child.
 */
package oracle.toplink.tools.wlscmpjar;

public class DbmsColumn extends WlsCmpDomObject {
}
