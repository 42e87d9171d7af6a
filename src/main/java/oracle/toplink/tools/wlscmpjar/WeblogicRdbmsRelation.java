/*
 * Reads one weblogic-rdbms-relation element into its relation name, its table name and up to two
 * relationship roles, which the getters return. The roles are kept by position: the first in the
 * list becomes getWebLogicRelationshipRole, and the second becomes
 * getRelationWebLogicRelationshipRole.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class WeblogicRdbmsRelation extends WlsCmpDomObject {
    private RelationName relationName;
    private TableName tableName;
    private WeblogicRelationshipRole webLogicRelationshipRole;
    private WeblogicRelationshipRole relationWebLogicRelationshipRole;

    public void loadFromElement(Element element) {
        relationName = (RelationName) optionalObjectFromElement(element,
                RELATION_NAME_WLS, new RelationName());

        tableName = (TableName) optionalObjectFromElement(element,
                TABLE_NAME_WLS, new TableName());

        java.util.List list = optionalObjectsFromElement(element,
                WEBLOGIC_RELATIONSHIP_ROLE, new WeblogicRelationshipRole());
        // Reads index 0 without checking the size, so this needs at least one role in the list.
        // With a single role, the second role field stays null. Roles past index 1 are not kept.
        webLogicRelationshipRole = (WeblogicRelationshipRole) list.get(0);

        if (list.size() > 1) {
            relationWebLogicRelationshipRole = (WeblogicRelationshipRole) list.get(1);
        }

    }

    public RelationName getRelationName() {
        return relationName;
    }

    public TableName getTableName() {
        return tableName;
    }

    public WeblogicRelationshipRole getRelationWebLogicRelationshipRole() {
        return relationWebLogicRelationshipRole;
    }

    public WeblogicRelationshipRole getWebLogicRelationshipRole() {
        return webLogicRelationshipRole;
    }

}
