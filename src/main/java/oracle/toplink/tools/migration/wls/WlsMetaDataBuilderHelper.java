package oracle.toplink.tools.migration.wls;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.ejbjar.RelationshipRole;

/**
 * The helper class to build the Weblogic specific meta data.
 */
public class WlsMetaDataBuilderHelper {
    /**
     * Initialize the entity relationship mapping <code>{key:value}
     * relationshipName: Relationship</code>.
     */
    public static Hashtable getEntityRelationshipMap(EjbJar ejbJar) {
        Vector relationships = ejbJar.getRelationships().getRelationships();
        // Relationships with the same name overwrite each other, leaving the last one.
        Hashtable entityRelationshipMap = new Hashtable(relationships.size());

        for (Iterator i = relationships.iterator(); i.hasNext();) {
            Relationship relationship = (Relationship)i.next();
            entityRelationshipMap.put(relationship.getRelationshipName(),
                    relationship);
        }
        return entityRelationshipMap;
    }

    /**
     * Search the given relationship and return the one matched the roleName.
     */
    public static RelationshipRole getRelationshipRoleByName(Relationship relationship,
       String roleName) {
        if (relationship.getRole1().getRoleName().equals(roleName)) {
            return relationship.getRole1();
        }
        // Falls back to role 2 without checking its name, so an unknown roleName still returns
        // role 2.
        return relationship.getRole2();
    }

    /**
     * Search the given relationship and return the opposite one
     * that matched the roleName.
     */
    public static RelationshipRole getTargetRelationshipRoleByName(Relationship relationship,
        String roleName) {
        if (relationship.getRole1().getRoleName().equals(roleName)) {
            return relationship.getRole2();
        }
        // The opposite role; an unknown roleName returns role 1.
        return relationship.getRole1();
    }
}
