package oracle.toplink.sessions;

// Stand-in for the mapping runtime's Project: keeps the descriptors and the login the project
// migrator gives it, for the project writer and the workbench converter to read back.

import java.util.Vector;

import oracle.toplink.descriptors.ClassDescriptor;

/**
 * A set of descriptors, in the order they were added, and the login they share.
 */
public class Project {
    private String name;
    private DatabaseLogin login;
    private Vector orderedDescriptors = new Vector();

    /**
     * The project's name; null, as nothing names a migrated project.
     */
    public String getName() {
        return name;
    }

    public DatabaseLogin getLogin() {
        return login;
    }

    public void setLogin(DatabaseLogin login) {
        this.login = login;
    }

    /**
     * Only appends here; the runtime's Project also registers the descriptor by class.
     */
    public void addDescriptor(ClassDescriptor descriptor) {
        orderedDescriptors.addElement(descriptor);
    }

    /**
     * The descriptors in the order they were added.
     */
    public Vector getOrderedDescriptors() {
        return orderedDescriptors;
    }
}
