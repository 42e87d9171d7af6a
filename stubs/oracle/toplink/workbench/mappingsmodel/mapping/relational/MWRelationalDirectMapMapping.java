/*
 * Holds the key and value columns, the batch-reading flag and one key converter as plain fields;
 * each of the three converter setters builds a new converter owned by this mapping, replaces any
 * earlier one and returns it for setting up.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

// Stand-in for the workbench's direct map mapping: key and value columns of a map, batch reading
// and the converter for the keys.

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWObjectTypeConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWSerializedObjectConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;

/**
 * A map whose keys and values are stored in columns of a table.
 */
public class MWRelationalDirectMapMapping extends MWCollectionMapping {
    private MWColumn directValueColumn;
    private MWColumn directKeyColumn;
    private boolean usesBatchReading;
    private MWConverter directKeyConverter;

    public MWRelationalDirectMapMapping(MWMappingDescriptor parentDescriptor, MWClassAttribute attribute) {
        super(parentDescriptor, attribute);
    }

    public MWColumn getDirectValueColumn() {
        return directValueColumn;
    }

    public void setDirectValueColumn(MWColumn directValueColumn) {
        this.directValueColumn = directValueColumn;
    }

    public MWColumn getDirectKeyColumn() {
        return directKeyColumn;
    }

    public void setDirectKeyColumn(MWColumn directKeyColumn) {
        this.directKeyColumn = directKeyColumn;
    }

    public boolean usesBatchReading() {
        return usesBatchReading;
    }

    public void setUsesBatchReading(boolean usesBatchReading) {
        this.usesBatchReading = usesBatchReading;
    }

    /**
     * The converter of the keys, or null.
     */
    public MWConverter getDirectKeyConverter() {
        return directKeyConverter;
    }

    public MWObjectTypeConverter setObjectTypeDirectKeyConverter() {
        MWObjectTypeConverter converter = new MWObjectTypeConverter(this);
        directKeyConverter = converter;
        return converter;
    }

    public MWSerializedObjectConverter setSerializedObjectDirectKeyConverter() {
        MWSerializedObjectConverter converter = new MWSerializedObjectConverter(this);
        directKeyConverter = converter;
        return converter;
    }

    public MWTypeConversionConverter setTypeConversionDirectKeyConverter() {
        MWTypeConversionConverter converter = new MWTypeConversionConverter(this);
        directKeyConverter = converter;
        return converter;
    }
}
