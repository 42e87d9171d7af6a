/*
 * Empty WlsCmpDomObject subtype read as a single optional WeblogicRdbmsBean setting.
 */
package oracle.toplink.tools.wlscmpjar;

public class DelayDatabaseInsertUntil extends WlsCmpDomObject {
}
