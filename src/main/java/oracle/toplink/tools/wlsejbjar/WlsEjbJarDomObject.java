/*
 * Base for the wlsejbjar element classes. Its loadFromElement stores the element's text in value
 * for getValue. The subclasses here that override it don't call super, so their value stays null.
 */
package oracle.toplink.tools.wlsejbjar;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class WlsEjbJarDomObject extends oracle.toplink.tools.ejbjar.DomObject
  implements WeblogicEjbJarConstants {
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
