/*
 * Empty WlsCmpDomObject subtype; WeblogicRdbmsBean reads it as its data source name child.
 */
package oracle.toplink.tools.wlscmpjar;

public class DataSourceName extends WlsCmpDomObject {
}
