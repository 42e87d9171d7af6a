package oracle.toplink.workbench.mappingsmodel.meta;

// Stand-in for the workbench's type declaration: the type a model object (e.g. a converter)
// declares.

/**
 * A declared type, owned by a parent model object.
 */
public class MWTypeDeclaration {
    private Object parent;
    private MWClass type;

    public MWTypeDeclaration(Object parent, MWClass type) {
        this.parent = parent;
        this.type = type;
    }

    public MWClass getType() {
        return type;
    }
}
