/*
 * Empty WlsCmpDomObject subtype; all of its behaviour comes from the base.
 */
package oracle.toplink.tools.wlscmpjar;

public class CheckExistsOnMethod extends WlsCmpDomObject {
}
