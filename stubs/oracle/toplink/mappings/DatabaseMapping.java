package oracle.toplink.mappings;

// Stand-in for the mapping runtime's DatabaseMapping: the attribute a mapping stores, its
// descriptor and read-only flag, and the tests telling the mapping kinds apart.

import oracle.toplink.descriptors.ClassDescriptor;

/**
 * Maps one attribute of a class. Each subclass answers true to its own isXxxMapping test.
 */
public abstract class DatabaseMapping {
    private String attributeName;
    private ClassDescriptor descriptor;
    private boolean isReadOnly;

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    /**
     * The descriptor the mapping was added to.
     */
    public ClassDescriptor getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(ClassDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setIsReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public boolean isDirectToFieldMapping() {
        return false;
    }

    public boolean isSerializedObjectMapping() {
        return false;
    }

    public boolean isOneToOneMapping() {
        return false;
    }

    public boolean isOneToManyMapping() {
        return false;
    }

    public boolean isManyToManyMapping() {
        return false;
    }

    public boolean isDirectMapMapping() {
        return false;
    }

    /**
     * The mapping's class name and attribute, e.g. "OneToOneMapping[address]".
     */
    public String toString() {
        String className = getClass().getName();
        // Gives the short class name; the library's toString uses the fully qualified class name.
        return className.substring(className.lastIndexOf('.') + 1) + "[" + attributeName + "]";
    }
}
