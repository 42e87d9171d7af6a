/*
 * Empty WlsCmpDomObject subtype; RelationshipRoleMap reads it as its foreign key table.
 */
package oracle.toplink.tools.wlscmpjar;

public class ForeignKeyTable extends WlsCmpDomObject {
}
