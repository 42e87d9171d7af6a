package oracle.toplink.workbench.mappingsmodel.mapping;

// Stand-in for the workbench's container policy of a collection mapping: the container class.

import oracle.toplink.workbench.mappingsmodel.meta.MWClass;

/**
 * Which container class a collection mapping uses.
 */
public class MWContainerPolicy {
    private DefaultingContainerClass defaultingContainerClass = new DefaultingContainerClass();

    public DefaultingContainerClass getDefaultingContainerClass() {
        return defaultingContainerClass;
    }

    /**
     * The container class; null until set, meaning the default container.
     */
    public static class DefaultingContainerClass {
        private MWClass containerClass;

        public MWClass getContainerClass() {
            return containerClass;
        }

        public void setContainerClass(MWClass containerClass) {
            this.containerClass = containerClass;
        }
    }
}
