/*
 * Reads a persistence element into its persistence-use and persistence-type children. Both are
 * parsed by PersistenceUse's loadFromElement.
 */
package oracle.toplink.tools.wlsejbjar;

import org.w3c.dom.Element;

public class Persistence extends WlsEjbJarDomObject {
    private PersistenceUse persistenceUse;
    private PersistenceType persistenceType; 
    
    public void loadFromElement(Element element) {
        persistenceUse = (PersistenceUse) optionalObjectFromElement(element,
                WLS_PERSISTENCE_USE, new PersistenceUse());
        persistenceType = (PersistenceType) optionalObjectFromElement(element,
                WLS_PERSISTENCE_TYPE, new PersistenceType());
    }
    
    public PersistenceUse getPersistenceUse() {
        return this.persistenceUse;
    }

    /**
     * Declared to return PersistenceUse but returns the PersistenceType field; this compiles
     * because PersistenceType extends PersistenceUse. Callers that need the subclass must cast.
     */
    public PersistenceUse getPersistenceType() {
        return this.persistenceType;
    }
}
