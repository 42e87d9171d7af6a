/*
 * Reads one weblogic-relationship-role element: its role name, cascade-delete setting, group name,
 * a relationship-role-map child, and any column-map children placed directly under the role.
 * getRelationshipRoleMap covers both layouts. It returns the parsed map when that is non-null, and
 * otherwise returns a map built from the direct column maps.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class WeblogicRelationshipRole extends WlsCmpDomObject {
    private RelationshipRoleName relationshipRoleName;
    private DbCascadeDelete dbCascadeDelete;
    private GroupName groupName;
    private RelationshipRoleMap relationshipRoleMap;

    /**
     * The column maps found directly under the role element. They are also the only content given
     * to the synthetic role map.
     */
    private java.util.List columnMaps;

    public void loadFromElement(Element element) {
        relationshipRoleName = (RelationshipRoleName) optionalObjectFromElement(
                element, RELATIONSHIP_ROLE_NAME, new RelationshipRoleName());

        dbCascadeDelete = (DbCascadeDelete) optionalObjectFromElement(element,
                DB_CASCADE_DELETE, new DbCascadeDelete());

        groupName = (GroupName) optionalObjectFromElement(element, GROUP_NAME,
                new GroupName());

        relationshipRoleMap = (RelationshipRoleMap) optionalObjectFromElement(
                element, RELATIONSHIP_ROLE_MAP, new RelationshipRoleMap());

        columnMaps = optionalObjectsFromElement(element, COLUMN_MAP,
                new ColumnMap());
    }

    public java.util.List getColumnMap() {
        return columnMaps;
    }

    public DbCascadeDelete getDbCascadeDelete() {
        return dbCascadeDelete;
    }

    public GroupName getGroupName() {
        return groupName;
    }

    /**
     * When the parsed map is null, the first call builds a synthetic map and stores it in the
     * field. Later calls then return that same object until loadFromElement runs again and
     * overwrites the field.
     */
    public RelationshipRoleMap getRelationshipRoleMap() {
        if (relationshipRoleMap == null) {
            relationshipRoleMap = buildSyntheticRelationshipRoleMap();
        }
        return relationshipRoleMap;
    }

    public RelationshipRoleName getRelationshipRoleName() {
        return relationshipRoleName;
    }

    private RelationshipRoleMap buildSyntheticRelationshipRoleMap() {
        RelationshipRoleMap altRelationshipRoleMap = new RelationshipRoleMap();

        // Only the column maps are set on the new map; no other part of it is filled here.
        altRelationshipRoleMap.setColumnMaps(columnMaps);
        return altRelationshipRoleMap;
    }
}
