package oracle.toplink.internal.queryframework;

// Stand-in for the mapping runtime's ContainerPolicy: the class that holds a collection mapping's
// objects.

/**
 * Names the container class of a collection mapping.
 */
public class ContainerPolicy {
    private String containerClassName;

    public ContainerPolicy(Class containerClass) {
        this.containerClassName = containerClass.getName();
    }

    public String getContainerClassName() {
        return containerClassName;
    }
}
