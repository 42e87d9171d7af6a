/*
 * Reads an entity-cache-ref element and keeps only its concurrency-strategy child. Because
 * loadFromElement is overridden, the element's own text is not stored in value.
 */
package oracle.toplink.tools.wlsejbjar;

import org.w3c.dom.Element;

public class EntityCacheRef extends WlsEjbJarDomObject {
    private ConcurrencyStrategy concurrencyStrategy; 
    
    public void loadFromElement(Element element) {
        concurrencyStrategy = (ConcurrencyStrategy) optionalObjectFromElement(
                element, CONCURRENCY_STRATEGY, new ConcurrencyStrategy());
    }
    
    public ConcurrencyStrategy getConcurrencyStrategy() {
        return concurrencyStrategy;
    }
}
