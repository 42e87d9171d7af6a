package oracle.toplink.workbench.mappingsmodel.project.relational;

// Stand-in for the workbench's relational project: adds the database platform, the database and
// the sequencing policy, and creates table descriptors for EJB types.

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.spi.DefaultSPIManager;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;

/**
 * A project mapped to a relational database.
 */
public class MWRelationalProject extends MWProject {
    private DatabasePlatform platform;
    private MWDatabase database = new MWDatabase();
    private MWSequencingPolicy sequencingPolicy = new MWSequencingPolicy();

    public MWRelationalProject(String name, DefaultSPIManager spiManager, DatabasePlatform platform) {
        super(name, spiManager);
        this.platform = platform;
    }

    public DatabasePlatform getPlatform() {
        return platform;
    }

    public MWDatabase getDatabase() {
        return database;
    }

    public MWSequencingPolicy getSequencingPolicy() {
        return sequencingPolicy;
    }

    /**
     * Adds a table descriptor (with an EJB policy) for the type, unless the type already has a
     * descriptor, which is then returned.
     */
    public MWTableDescriptor addEjbDescriptorForType(MWClass type) {
        MWTableDescriptor descriptor = (MWTableDescriptor) descriptorForType(type);
        if (descriptor == null) {
            descriptor = new MWTableDescriptor(this, type);
            addDescriptor(descriptor);
        }
        return descriptor;
    }
}
