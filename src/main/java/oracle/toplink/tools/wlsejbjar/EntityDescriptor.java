/*
 * Reads an entity-descriptor element into three child objects, each returned by a getter: an
 * entity cache, an entity cache reference and the persistence settings. Every load looks up both
 * cache forms, and nothing here chooses between them.
 */
package oracle.toplink.tools.wlsejbjar;

import org.w3c.dom.Element;

public class EntityDescriptor extends WlsEjbJarDomObject {
    private EntityCache entityCache;
    private EntityCacheRef entityCacheRef;
    private Persistence persistence;
    
    public void loadFromElement(Element element) {
        entityCache = (EntityCache) optionalObjectFromElement(element,
                ENTITY_CACHE, new EntityCache());
        entityCacheRef = (EntityCacheRef) optionalObjectFromElement(element,
                ENTITY_CACHE_REF, new EntityCacheRef());
        persistence = (Persistence) optionalObjectFromElement(element,
                PERSISTENCE, new Persistence());
    }
    
    public EntityCache getEntityCache()  {
        return this.entityCache;
    }
    
    public EntityCacheRef getEntityCacheRef()  {
        return this.entityCacheRef;
    }
    
    public Persistence getPersistence()  {
        return this.persistence;
    }
}
