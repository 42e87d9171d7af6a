package oracle.toplink.workbench.mappingsmodel.descriptor;

// Stand-in for the workbench's mapping descriptor: the described class, its mappings (one per
// attribute) and its query manager.

import java.util.Iterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;

/**
 * Describes how a class is mapped.
 */
public abstract class MWMappingDescriptor {
    private MWProject project;
    private MWClass type;
    private Vector mappings = new Vector();
    private MWQueryManager queryManager = new MWQueryManager(this);

    protected MWMappingDescriptor(MWProject project, MWClass type) {
        this.project = project;
        this.type = type;
    }

    public MWClass getMWClass() {
        return type;
    }

    public MWQueryManager getQueryManager() {
        return queryManager;
    }

    /**
     * The mappings in the order they were added.
     */
    public Iterator mappings() {
        return mappings.iterator();
    }

    /**
     * The mapping of the named attribute, or null. The unknown primary key attribute of a flagged
     * class is always mapped: it gets a direct-to-field mapping when it has none yet.
     */
    public MWMapping mappingNamed(String attributeName) {
        for (Iterator i = mappings.iterator(); i.hasNext();) {
            MWMapping mapping = (MWMapping) i.next();
            if (mapping.getName().equals(attributeName)) {
                return mapping;
            }
        }
        MWClassAttribute unknownPrimaryKey = type.getUnknownPrimaryKeyAttribute();
        if (unknownPrimaryKey != null && unknownPrimaryKey.getName().equals(attributeName)) {
            return addDirectMapping(unknownPrimaryKey);
        }
        return null;
    }

    /**
     * Maps the attribute directly; this replaces any mapping the attribute had.
     */
    public MWDirectToFieldMapping addDirectMapping(MWClassAttribute attribute) {
        MWDirectToFieldMapping mapping = new MWDirectToFieldMapping(this, attribute);
        MWMapping existing = null;
        for (Iterator i = mappings.iterator(); i.hasNext() && existing == null;) {
            MWMapping next = (MWMapping) i.next();
            if (next.getName().equals(attribute.getName())) {
                existing = next;
            }
        }
        replaceMapping(existing, mapping);
        return mapping;
    }

    /**
     * Puts the new mapping in the place of the old one, or at the end when the old one is not
     * (or no longer) among this descriptor's mappings.
     */
    public void replaceMapping(MWMapping oldMapping, MWMapping newMapping) {
        int index = mappings.indexOf(oldMapping);
        if (index == -1) {
            mappings.add(newMapping);
        } else {
            mappings.set(index, newMapping);
        }
    }
}
