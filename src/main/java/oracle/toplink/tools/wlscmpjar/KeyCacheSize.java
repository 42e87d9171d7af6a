/*
 * Empty WlsCmpDomObject subtype read as AutomaticKeyGeneration's key cache size child.
 */
package oracle.toplink.tools.wlscmpjar;

public class KeyCacheSize extends WlsCmpDomObject {
}
