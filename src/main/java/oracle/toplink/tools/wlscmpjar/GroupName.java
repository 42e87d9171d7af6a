/*
 * Empty WlsCmpDomObject subtype shared by field groups, field maps, caching elements and queries.
 */
package oracle.toplink.tools.wlscmpjar;

public class GroupName extends WlsCmpDomObject {
}
