/*
 * Empty WlsCmpDomObject subtype read as AutomaticKeyGeneration's generator name child.
 */
package oracle.toplink.tools.wlscmpjar;

public class GeneratorName extends WlsCmpDomObject {
}
