/*
 * The common base of every parser class here, combining DomObject's reading helpers with the tag
 * names from EntityDeploymentConstant.
 */
package oracle.toplink.tools.orionejbjar;

import oracle.toplink.tools.ejbjar.DomObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class OrionDomObject extends DomObject implements EntityDeploymentConstant {

    /**
     * See superclass.
     */
    public Element toElement(Document document) {
        // No class in these files overrides this, so converting any of them back to a DOM element
        // yields null.
        return null;
    }
}
