/*
 * Empty WlsCmpDomObject subtype read as the bean name child of WeblogicRdbmsBean.
 */
package oracle.toplink.tools.wlscmpjar;

public class EjbName extends WlsCmpDomObject {
}
