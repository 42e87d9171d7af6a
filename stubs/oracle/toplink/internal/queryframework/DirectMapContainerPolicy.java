package oracle.toplink.internal.queryframework;

// Stand-in for the mapping runtime's DirectMapContainerPolicy: the map class of a direct map
// mapping.

/**
 * Names the java.util.Map class a direct map mapping fills.
 */
public class DirectMapContainerPolicy extends ContainerPolicy {

    public DirectMapContainerPolicy(Class mapClass) {
        super(mapClass);
    }
}
