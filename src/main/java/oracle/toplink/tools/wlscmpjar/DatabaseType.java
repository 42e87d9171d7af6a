/*
 * Empty subclass of WlsCmpDomObject; everything it does is inherited unchanged.
 */
package oracle.toplink.tools.wlscmpjar;

public class DatabaseType extends WlsCmpDomObject {
}
