/*
 * Empty WlsCmpDomObject subtype; QueryMethod reads it as the method name child.
 */
package oracle.toplink.tools.wlscmpjar;

public class MethodName extends WlsCmpDomObject {
}
