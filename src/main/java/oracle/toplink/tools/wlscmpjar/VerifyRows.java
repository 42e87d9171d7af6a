/*
 * Empty WlsCmpDomObject subtype; TableMap reads it alongside VerifyColumns.
 */
package oracle.toplink.tools.wlscmpjar;

public class VerifyRows extends WlsCmpDomObject {
}
