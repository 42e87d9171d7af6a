/*
 * Empty WlsCmpDomObject subtype; RelationshipRoleMap reads it as its primary key table.
 */
package oracle.toplink.tools.wlscmpjar;

public class PrimaryKeyTable extends WlsCmpDomObject {
}
