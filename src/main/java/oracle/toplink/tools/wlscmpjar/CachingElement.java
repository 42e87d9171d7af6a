/*
 * Models a caching element that may hold a CMR field, a group name and a nested caching element of
 * its own type, so one CachingElement can contain another.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class CachingElement extends WlsCmpDomObject {

    private CmrField cmrField;
    private GroupName groupName;
    private CachingElement cachingElement;


    public void loadFromElement(Element element) {
        this.cmrField = (CmrField)optionalObjectFromElement(element, CMR_FIELD_WLS, new CmrField());
        this.groupName = (GroupName)optionalObjectFromElement(element, GROUP_NAME, new GroupName());
        // A fresh CachingElement is passed for the nested child, and the cast keeps the result as
        // this same type. Callers follow the chain through getCachingElement.
        this.cachingElement = (CachingElement)optionalObjectFromElement(element, CACHING_ELEMENT, new CachingElement());
    }

    public CachingElement getCachingElement() {
        return cachingElement;
    }

    public CmrField getCmrField() {
        return cmrField;
    }

    public GroupName getGroupName() {
        return groupName;
    }
}
