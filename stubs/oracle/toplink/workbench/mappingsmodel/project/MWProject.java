package oracle.toplink.workbench.mappingsmodel.project;

// Stand-in for the workbench's project: name, save directory, class repository, EJB policy and
// descriptors, as the converter sets them.

import java.io.File;
import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.DefaultSPIManager;

/**
 * A workbench project and its descriptors, one per type.
 */
public abstract class MWProject {
    private String name;
    private DefaultSPIManager spiManager;
    private File saveDirectory;
    private MWClassRepository classRepository = new MWClassRepository();
    private MWProjectEjbPolicy ejbPolicy = new MWProjectEjbPolicy();
    private Vector descriptors = new Vector();

    protected MWProject(String name, DefaultSPIManager spiManager) {
        this.name = name;
        this.spiManager = spiManager;
    }

    public String getName() {
        return name;
    }

    public File getSaveDirectory() {
        return saveDirectory;
    }

    public void setSaveDirectory(File saveDirectory) {
        this.saveDirectory = saveDirectory;
    }

    public MWClassRepository getClassRepository() {
        return classRepository;
    }

    public MWProjectEjbPolicy getEJBPolicy() {
        return ejbPolicy;
    }

    protected void addDescriptor(MWMappingDescriptor descriptor) {
        descriptors.add(descriptor);
    }

    /**
     * The descriptors in the order they were added.
     */
    public Iterator descriptors() {
        return descriptors.iterator();
    }

    /**
     * The descriptor for the given type, or null.
     */
    public MWMappingDescriptor descriptorForType(MWClass type) {
        for (Iterator i = descriptors.iterator(); i.hasNext();) {
            MWMappingDescriptor descriptor = (MWMappingDescriptor) i.next();
            if (descriptor.getMWClass() == type) {
                return descriptor;
            }
        }
        return null;
    }

    /**
     * The descriptor for the type with the given class name, or null.
     */
    public MWMappingDescriptor descriptorForTypeNamed(String typeName) {
        for (Iterator i = descriptors.iterator(); i.hasNext();) {
            MWMappingDescriptor descriptor = (MWMappingDescriptor) i.next();
            if (descriptor.getMWClass().getName().equals(typeName)) {
                return descriptor;
            }
        }
        return null;
    }
}
