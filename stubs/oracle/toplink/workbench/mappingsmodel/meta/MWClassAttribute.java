package oracle.toplink.workbench.mappingsmodel.meta;

// Stand-in for the workbench's class attribute: a name, a type and its modifier.

/**
 * An attribute of an MWClass.
 */
public class MWClassAttribute {
    private String name;
    private MWClass type;
    private MWModifier modifier = new MWModifier();

    MWClassAttribute(String name, MWClass type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public MWModifier getModifier() {
        return modifier;
    }
}
