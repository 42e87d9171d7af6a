package oracle.toplink.mappings;

// Stand-in for the mapping runtime's CollectionMapping: a reference to many objects, with the
// container class that holds them.

import oracle.toplink.internal.indirection.TransparentIndirectionPolicy;
import oracle.toplink.internal.queryframework.ContainerPolicy;

/**
 * Maps an attribute holding a collection of objects; a java.util.Vector unless another container
 * class is chosen.
 */
public abstract class CollectionMapping extends ForeignReferenceMapping {
    private ContainerPolicy containerPolicy = new ContainerPolicy(java.util.Vector.class);

    public ContainerPolicy getContainerPolicy() {
        return containerPolicy;
    }

    protected void setContainerPolicy(ContainerPolicy containerPolicy) {
        this.containerPolicy = containerPolicy;
    }

    /**
     * Holds the collection in an instance of this class.
     */
    public void useCollectionClass(Class collectionClass) {
        containerPolicy = new ContainerPolicy(collectionClass);
    }

    /**
     * Switches to transparent indirection: the collection itself loads its objects when first used.
     */
    public void useTransparentCollection() {
        // Unlike the library, this keeps the container class; the library also switches it to
        // IndirectList.
        setIndirectionPolicy(new TransparentIndirectionPolicy());
    }
}
