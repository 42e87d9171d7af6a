/*
 * Empty WlsCmpDomObject subtype read as the CMP field child type.
 */
package oracle.toplink.tools.wlscmpjar;

public class CmpField extends WlsCmpDomObject {
}
