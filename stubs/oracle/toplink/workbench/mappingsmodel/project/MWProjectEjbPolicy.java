package oracle.toplink.workbench.mappingsmodel.project;

// Stand-in for the workbench's project EJB policy: the persistence type and the location of the
// EJB jar or ejb-jar.xml.

/**
 * The EJB settings of a project.
 */
public class MWProjectEjbPolicy {
    private String ejbPersistenceType;
    private String ejbJarXmlLocation;

    public String getEjbPersistenceType() {
        return ejbPersistenceType;
    }

    public void setEjbPersistenceType(String ejbPersistenceType) {
        this.ejbPersistenceType = ejbPersistenceType;
    }

    public String getEjbJarXmlLocation() {
        return ejbJarXmlLocation;
    }

    public void setEjbJarXmlLocation(String ejbJarXmlLocation) {
        this.ejbJarXmlLocation = ejbJarXmlLocation;
    }
}
