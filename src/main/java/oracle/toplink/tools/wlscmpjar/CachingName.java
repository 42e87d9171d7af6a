/*
 * Empty WlsCmpDomObject subtype used as the caching name child type.
 */
package oracle.toplink.tools.wlscmpjar;

public class CachingName extends WlsCmpDomObject {
}
