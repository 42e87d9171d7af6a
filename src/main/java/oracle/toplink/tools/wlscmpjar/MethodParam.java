/*
 * Empty WlsCmpDomObject subtype; MethodParams collects any number of these into a list.
 */
package oracle.toplink.tools.wlscmpjar;

public class MethodParam extends WlsCmpDomObject {
}
