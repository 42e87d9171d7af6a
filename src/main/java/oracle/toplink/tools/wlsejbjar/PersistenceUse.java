/*
 * Reads the type-identifier, type-version and type-storage children of a persistence-use element
 * and returns them through getters. PersistenceType inherits these protected fields and this
 * loadFromElement, so both tags share one parsing path.
 */
package oracle.toplink.tools.wlsejbjar;

import org.w3c.dom.Element;

public class PersistenceUse extends WlsEjbJarDomObject {
    protected TypeIdentifier typeIdentifier;
    protected TypeVersion typeVersion;
    protected TypeStorage typeStorage;
    
    public void loadFromElement(Element element) {
        typeIdentifier = (TypeIdentifier) optionalObjectFromElement(element,
                TYPE_IDENTIFIER, new TypeIdentifier());
        typeVersion = (TypeVersion) optionalObjectFromElement(element,
                TYPE_VERSION, new TypeVersion());
        typeStorage = (TypeStorage) optionalObjectFromElement(element,
                TYPE_STORAGE, new TypeStorage());
    }
    
    public TypeIdentifier getTypeIdentifier() {
        return this.typeIdentifier;
    }
    
    public TypeStorage getTypeStorage() {
        return this.typeStorage;
    }
    
    public TypeVersion getTypeVersion() {
        return this.typeVersion;
    }
}
