/*
 * Builds a whole project from entity metadata. Migrate creates the project with a default-platform
 * login, then builds one relational descriptor per entity and registers any sequences those
 * descriptors need on that login. The built project can then be written out as a generated class
 * or as XML bytes, or converted for the workbench. All of these use the project that migrate
 * creates, and it stays null until migrate runs, so migrate must come first.
 */
package oracle.toplink.tools.migration.migrator;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.descriptors.RelationalDescriptor;
import oracle.toplink.publicinterface.Descriptor;
import oracle.toplink.sequencing.NativeSequence;
import oracle.toplink.sequencing.Sequence;
import oracle.toplink.sequencing.UnaryTableSequence;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.sessions.Project;
import oracle.toplink.tools.migration.MigrationConstants;
import oracle.toplink.tools.migration.RuntimeCMPProjectToMWProjectConverter;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.SequencingMetaData;
import oracle.toplink.tools.workbench.ProjectClassGenerator;
import oracle.toplink.tools.workbench.XMLProjectWriter;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;

public class ProjectMigrator implements Migrator, MigrationConstants {
    private Project tlProject;
    private EntityMappingMetaData metaData;

    public ProjectMigrator(EntityMappingMetaData metaData) {
        this.metaData = metaData;
    }

    public void migrate() {
        this.tlProject = new Project();

        DatabaseLogin login = new DatabaseLogin();
        login.setPlatformClassName(DEFAULT_DATABASE_PLATFORM);

        tlProject.setLogin(login);

        buildDescriptors();
    }

    public void writeProjectClass(java.io.Writer output) {
        ProjectClassGenerator projectGenerator = new ProjectClassGenerator(tlProject, tlProject.getName(), output);
        projectGenerator.generate();
    }

    public byte[] streamXMLDescriptor() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The writer uses the platform default charset, and it buffers. Flushing before
        // toByteArray moves its buffered characters into the byte stream; without the flush the
        // array could be empty or truncated.
        Writer writer = new OutputStreamWriter(baos);
        XMLProjectWriter.write(TL_EJB_JAR_XML, this.tlProject, writer);
        try {
            writer.flush();
        } catch (java.io.IOException ioe) {
            throw new RuntimeException(ioe);
        }
        return baos.toByteArray();
    }

    /**
     * Build all descriptors of the toplink project based
     * on the cmp bean configuration.
     */
    protected void buildDescriptors() {
        // Each entry of this list is one entity; its descriptor is added to the project only after
        // sequencing is set up for it.
        List beans = metaData.getEntityMappingMetaData();
        for (Iterator iter = beans.iterator(); iter.hasNext();) {
            EntityMappingMetaData element = (EntityMappingMetaData) iter.next();
            Descriptor desc = buildDescriptor(element);

            setupSequencing(element, desc);
            tlProject.addDescriptor(desc);
        }
    }

    /**
     * Build descriptor.
     */
    protected Descriptor buildDescriptor(EntityMappingMetaData metaData) {
        // A fresh relational descriptor is filled by the descriptor migrator, whose exceptions
        // propagate before the descriptor ever reaches the project.
        Descriptor desc = new RelationalDescriptor();
        DescriptorMigrator descMigrator = new DescriptorMigrator(metaData, desc);
        descMigrator.migrate();

        return desc;
    }

    /**
     * Setup sequencing.
     */
    protected void setupSequencing(EntityMappingMetaData metaData, Descriptor desc) {
        // Only the descriptor migrator sets a sequence name, and only when the entity has
        // sequencing, so entities without sequencing add nothing to the login.
        if (desc.getSequenceNumberName() != null) {
            addSequence(metaData.getSequencingMetaData(), tlProject.getLogin());
        }
    }

    private void addSequence(SequencingMetaData metaData, DatabaseLogin login) {
        Sequence sequence = null;

        // A native platform setting takes precedence over a unary table; metadata with neither
        // yields no sequence, and the login is left unchanged.
        if (metaData.getPlatformForNative() != null) {
            sequence = new NativeSequence(metaData.getName(), metaData.getKeyCacheSize());
        } else if (metaData.isUnaryTable()) {
            sequence = new UnaryTableSequence(metaData.getName(), metaData.getKeyCacheSize());
        }

        if (sequence != null) {
            login.addSequence(sequence);
        }
    }

    public void buildMWProject(Project p, String displayName, String projectClassName, boolean generateComments)
        throws ReadOnlyFilesException {
        RuntimeCMPProjectToMWProjectConverter converter = new RuntimeCMPProjectToMWProjectConverter();

        // The converter is given the built project together with an empty list.
        converter.convert(tlProject, displayName, projectClassName, new ArrayList(), generateComments);
    }

    public Project getTlProject() {
        return tlProject;
    }

}
