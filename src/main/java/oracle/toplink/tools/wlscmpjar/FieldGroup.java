/*
 * Reads a group name plus any number of CMP and CMR field children from one field group element.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.List;

import org.w3c.dom.Element;

public class FieldGroup extends WlsCmpDomObject {

    private GroupName groupName;
    private List cmpFields;
    private List cmrFields;

    public void loadFromElement(Element element) {
        this.groupName = (GroupName)optionalObjectFromElement(element, GROUP_NAME, new GroupName());
        // The multi-child lookup returns a raw List for repeated children, so any code reading
        // entries from these lists needs its own cast.
        this.cmpFields = optionalObjectsFromElement(element, CMP_FIELD_WLS, new CmpField());
        this.cmrFields = optionalObjectsFromElement(element, CMR_FIELD_WLS, new CmrField());
    }

    public List getCmpFields() {
        return cmpFields;
    }

    public List getCmrFields() {
        return cmrFields;
    }

    public GroupName getGroupName() {
        return groupName;
    }
}
