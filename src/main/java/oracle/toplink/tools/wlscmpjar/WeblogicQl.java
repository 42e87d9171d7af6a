/*
 * Empty WlsCmpDomObject subtype read by WeblogicQuery from its WEBLOGIC_QL child tag.
 */
package oracle.toplink.tools.wlscmpjar;

public class WeblogicQl extends WlsCmpDomObject {
}
