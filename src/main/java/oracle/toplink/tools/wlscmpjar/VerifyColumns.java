/*
 * Empty WlsCmpDomObject subtype; TableMap reads it as an optional child.
 */
package oracle.toplink.tools.wlscmpjar;

public class VerifyColumns extends WlsCmpDomObject {
}
