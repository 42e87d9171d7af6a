/*
 * Reads one weblogic-enterprise-bean element into its ejb-name and entity-descriptor children.
 * WEBLOGIC_EJB_JAR_EJB_NAME holds "ejb-name", the same text as EJB_NAME_WLS in the rdbms
 * constants, so both descriptor kinds use one tag string for the bean name.
 */
package oracle.toplink.tools.wlsejbjar;

import org.w3c.dom.Element;

public class WeblogicEnterpriseBean extends WlsEjbJarDomObject {
    private EjbName ejbName;
    private EntityDescriptor entityDescriptor;
    
    public void loadFromElement(Element element) {
        ejbName = (EjbName) optionalObjectFromElement(element,
                WEBLOGIC_EJB_JAR_EJB_NAME, new EjbName());
        entityDescriptor = (EntityDescriptor) optionalObjectFromElement(
                    element, ENTITY_DESCRIPTOR, new EntityDescriptor());
    }
    
    public EjbName getEjbName() {
        return this.ejbName;
    }
    
    public EntityDescriptor getEntityDescriptor() {
        return this.entityDescriptor;
    }
}
