/*
 * Empty WlsCmpDomObject subtype read as the CMR field child type.
 */
package oracle.toplink.tools.wlscmpjar;

public class CmrField extends WlsCmpDomObject {
}
