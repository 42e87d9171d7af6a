/*
 * Empty WlsCmpDomObject subtype; TableMap reads it as a single optional child.
 */
package oracle.toplink.tools.wlscmpjar;

public class OptimisticColumn extends WlsCmpDomObject {
}
