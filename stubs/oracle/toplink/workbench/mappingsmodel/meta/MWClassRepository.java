package oracle.toplink.workbench.mappingsmodel.meta;

// Stand-in for the workbench's class repository: the project's classpath entries and one MWClass
// per class name.

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Keeps the classpath entries and hands out one MWClass per name.
 */
public class MWClassRepository {
    private Vector classpathEntries = new Vector();
    private Hashtable types = new Hashtable();

    public void addClasspathEntry(String entry) {
        classpathEntries.add(entry);
    }

    public void addClasspathEntries(List entries) {
        for (Iterator i = entries.iterator(); i.hasNext();) {
            addClasspathEntry(i.next().toString());
        }
    }

    public Iterator classpathEntries() {
        return classpathEntries.iterator();
    }

    /**
     * The type with the given name, created on first request.
     */
    public MWClass typeNamed(String name) {
        MWClass type = (MWClass) types.get(name);
        if (type == null) {
            type = new MWClass(this, name);
            types.put(name, type);
        }
        return type;
    }

    /**
     * The type for the given Java class.
     */
    public MWClass typeFor(Class javaClass) {
        return typeNamed(javaClass.getName());
    }
}
