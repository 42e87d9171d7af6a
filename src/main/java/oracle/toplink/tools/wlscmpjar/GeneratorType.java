/*
 * Empty WlsCmpDomObject subtype read as AutomaticKeyGeneration's generator type child.
 */
package oracle.toplink.tools.wlscmpjar;

public class GeneratorType extends WlsCmpDomObject {
}
