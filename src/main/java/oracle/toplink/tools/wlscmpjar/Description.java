/*
 * Empty WlsCmpDomObject subtype; WeblogicQuery reads it from the query description tag.
 */
package oracle.toplink.tools.wlscmpjar;

public class Description extends WlsCmpDomObject {
}
