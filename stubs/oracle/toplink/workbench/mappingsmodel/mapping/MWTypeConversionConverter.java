package oracle.toplink.workbench.mappingsmodel.mapping;

// Stand-in for the workbench's type conversion converter: the database and attribute types.

import oracle.toplink.workbench.mappingsmodel.meta.MWTypeDeclaration;

/**
 * Converts between a data type and an attribute type.
 */
public class MWTypeConversionConverter extends MWConverter {
    private MWTypeDeclaration dataType;
    private MWTypeDeclaration attributeType;

    public MWTypeConversionConverter(MWMapping parentMapping) {
        super(parentMapping);
    }

    public MWTypeDeclaration getDataType() {
        return dataType;
    }

    public void setDataType(MWTypeDeclaration dataType) {
        this.dataType = dataType;
    }

    public MWTypeDeclaration getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(MWTypeDeclaration attributeType) {
        this.attributeType = attributeType;
    }
}
