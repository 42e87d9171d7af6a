/*
 * Base for the wlscmpjar element classes. Its loadFromElement stores the element's text in value
 * for getValue. The subclasses here that override loadFromElement don't call super, so their value
 * stays null.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WlsCmpDomObject extends oracle.toplink.tools.ejbjar.DomObject 
       implements  WeblogicRdbmsJarConstants {
    protected String value;
    
    public Element toElement(Document doc) {
        return null;
    }
    
    public void loadFromElement(Element element) {
        value = getTextValue(element);
    }
    
    public String getValue() {
        return this.value;
    }

}
