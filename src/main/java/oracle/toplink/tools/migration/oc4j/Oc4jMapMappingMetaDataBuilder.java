/*
 * Builds the map-mapping metadata for one cmr field of an OC4J entity deployment. buildMapMetaData
 * copies the map table, the key and value columns, and the key and value classes from the field's
 * map mapping. It also attaches a primary key map that links the map table's owner columns to the
 * entity table's key columns. Oc4jMetaDataBuilder creates one builder per map-mapped field, passes
 * in its own primary key field map and table, and calls buildMapMetaData once.
 */
package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;

import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.tools.migration.api.impl.MapMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.CmpFieldMapping;

/**
 * Coordinate the migration for map mapping
 */
public class Oc4jMapMappingMetaDataBuilder {
    private CmpFieldMapping fieldMapping;
    /**
     * Declared type of the persistent field, as resolved by the caller; it is stored unchanged as
     * the map type.
     */
    private Class mapType;
    /**
     * Parent entity's primary key map, from cmp field name to column; when it is null,
     * buildPrimaryKeyMap returns an empty map.
     */
    private Hashtable parentPkFieldMap;
    private String entityTableName;

    public Oc4jMapMappingMetaDataBuilder(CmpFieldMapping fieldMapping, Class mapType, Hashtable pkFieldMap, String tableName) {
        this.fieldMapping = fieldMapping;
        this.mapType = mapType;
        this.parentPkFieldMap = pkFieldMap;
        this.entityTableName = tableName;
    }

    public MapMappingMetaDataImpl buildMapMetaData() {
        MapMappingMetaDataImpl mapMetaData = new MapMappingMetaDataImpl();

        mapMetaData.setCmrName(this.fieldMapping.getName());
        mapMetaData.setMapTableName(this.fieldMapping.getMapMapping().getTable());
        mapMetaData.setMapKeyFieldName(this.fieldMapping.getMapMapping().getMapKeyMapping().getCmpFieldMapping().getPersistenceName());
        // Key and value types arrive as class names and are resolved to classes through
        // ConversionManager.
        mapMetaData.setMapKeyType(ConversionManager.loadClass(this.fieldMapping.getMapMapping().getMapKeyMapping().getType()));
        mapMetaData.setMapValueFieldName(this.fieldMapping.getMapMapping().getValueMapping().getCmpFieldMapping().getPersistenceName());
        mapMetaData.setMapValueType(ConversionManager.loadClass(this.fieldMapping.getMapMapping().getValueMapping().getType()));
        mapMetaData.setMapType(this.mapType);
        mapMetaData.setPrimaryKeyMap(buildPrimaryKeyMap());

        return mapMetaData;
    }

    /**
     * Pairs the column for each parent key field in the map's primkey mapping, qualified by the map
     * table, with the parent key column, qualified by the entity table. Example: parent {id ->
     * EMP_ID}, map table EMP_PHONES, map key {id -> OWNER} and entity table EMP give
     * "EMP_PHONES.OWNER" -> "EMP.EMP_ID".
     */
    private Hashtable buildPrimaryKeyMap(){
        Hashtable pkeyMap = new Hashtable();

        // Keyed by the same cmp field names as the parent key map, so each parent key field can
        // look up its owner column in the map table.
        Hashtable fkFieldMap = Oc4jMetaDataBuilderHelper.getPrimaryKeyFieldMap(this.fieldMapping.getMapMapping().getPrimkeyMapping());
        String parentFieldName = null;
        String fkFieldName = null;

        if (this.parentPkFieldMap != null) {
            for (Iterator iterator=this.parentPkFieldMap.keySet().iterator(); iterator.hasNext();) {
                parentFieldName = (String)iterator.next();
                pkeyMap.put(Oc4jMetaDataBuilderHelper.getQualifiedKeyString(this.fieldMapping.getMapMapping().getTable(), (String)fkFieldMap.get(parentFieldName)),
                                        Oc4jMetaDataBuilderHelper.getQualifiedKeyString(this.entityTableName, (String)this.parentPkFieldMap.get(parentFieldName)));
            }
        }
        return pkeyMap;
    }
}
