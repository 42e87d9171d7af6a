/*
 * Reads the weblogic-enterprise-bean children of a weblogic-ejb-jar element into a raw List,
 * passing a WeblogicEnterpriseBean as the prototype. Callers must cast each entry.
 */
package oracle.toplink.tools.wlsejbjar;

import java.util.List;

import org.w3c.dom.Element;

public class WeblogicEjbJar extends WlsEjbJarDomObject {
    private List weblogicEnterpriseBeans;

    public void loadFromElement(Element element) {
        weblogicEnterpriseBeans = optionalObjectsFromElement(element,
                WEBLOGIC_ENTERPRISE_BEAN, new WeblogicEnterpriseBean());
    }
    
    public List getWeblogicEnterpriseBeans() {
        return weblogicEnterpriseBeans;
    }
}
