package oracle.toplink.workbench.mappingsmodel.meta;

// Stand-in for the workbench's class model: a class name with its attributes and the flag for
// the unknown primary key attribute.

import java.util.Iterator;
import java.util.Vector;

/**
 * A class known to the class repository.
 */
public class MWClass {
    /** The attribute that holds an entity's unknown (generated) primary key. */
    public static final String UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME = "tl_unknown_pk";

    private MWClassRepository repository;
    private String name;
    private Vector attributes = new Vector();
    private boolean usesUnknownPrimaryKeyAttribute;

    MWClass(MWClassRepository repository, String name) {
        this.repository = repository;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the attribute with the given name, or null.
     */
    public MWClassAttribute attributeNamed(String attributeName) {
        for (Iterator i = attributes.iterator(); i.hasNext();) {
            MWClassAttribute attribute = (MWClassAttribute) i.next();
            if (attribute.getName().equals(attributeName)) {
                return attribute;
            }
        }
        return null;
    }

    /**
     * Adds an EJB 2.0 (abstract accessor) attribute of the given type.
     */
    public MWClassAttribute addEjb20Attribute(String attributeName, MWClass type) {
        MWClassAttribute attribute = new MWClassAttribute(attributeName, type);
        attributes.add(attribute);
        return attribute;
    }

    public boolean usesUnknownPrimaryKeyAttribute() {
        return usesUnknownPrimaryKeyAttribute;
    }

    /**
     * Flags the class; a flagged class has the unknown primary key attribute (typed Object),
     * an unflagged one loses it.
     */
    public void setUsesUnknownPrimaryKeyAttribute(boolean usesUnknownPrimaryKeyAttribute) {
        this.usesUnknownPrimaryKeyAttribute = usesUnknownPrimaryKeyAttribute;
        MWClassAttribute attribute = attributeNamed(UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME);
        if (usesUnknownPrimaryKeyAttribute && attribute == null) {
            addEjb20Attribute(UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME, repository.typeNamed("java.lang.Object"));
        } else if (!usesUnknownPrimaryKeyAttribute && attribute != null) {
            attributes.remove(attribute);
        }
    }

    /**
     * The unknown primary key attribute of a flagged class, otherwise null.
     */
    public MWClassAttribute getUnknownPrimaryKeyAttribute() {
        return usesUnknownPrimaryKeyAttribute ? attributeNamed(UNKNOWN_PRIMARY_KEY_ATTRIBUTE_NAME) : null;
    }
}
