/*
 * Groups a caching name with any number of CachingElement children. Each child can nest a further
 * CachingElement, so walking a caching setup means following getCachingElement down the chain.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public class RelationshipCaching extends WlsCmpDomObject {

    private List cachingElements;
    private CachingName cachingName;

    public void loadFromElement(Element element) {
        this.cachingElements = optionalObjectsFromElement(element, CACHING_ELEMENT, new CachingElement());
        this.cachingName = (CachingName)optionalObjectFromElement(element, CACHING_NAME, new CachingName());
    }

    public List getCachingElements() {
        return cachingElements;
    }

    public CachingName getCachingName() {
        return cachingName;
    }
}
