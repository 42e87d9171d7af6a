/*
 * Empty WlsCmpDomObject subtype; WeblogicQuery reads it as an optional child.
 */
package oracle.toplink.tools.wlscmpjar;

public class IncludeUpdates extends WlsCmpDomObject {
}
