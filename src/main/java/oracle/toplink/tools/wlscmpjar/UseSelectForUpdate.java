/*
 * Empty WlsCmpDomObject subtype read as a single WeblogicRdbmsBean setting.
 */
package oracle.toplink.tools.wlscmpjar;

public class UseSelectForUpdate extends WlsCmpDomObject {
}
