/*
 * Empty WlsCmpDomObject subtype read as an optional child of WeblogicQuery.
 */
package oracle.toplink.tools.wlscmpjar;

public class SqlSelectDistinct extends WlsCmpDomObject {
}
