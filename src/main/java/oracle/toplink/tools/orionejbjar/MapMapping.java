/*
 * Parses a map-mapping element into a table name and three optional children: key, value and
 * primary-key mappings. It does not extend AbstractCollectionMapping, so it reads table itself and
 * adds mapKeyMapping on top of the fields shared with the collection mappings. Each getter returns
 * null until loadFromElement has run.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class MapMapping extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  table  */
    protected String table;

    /**  mapKeyMapping  */
    protected MapKeyMapping mapKeyMapping;

    /**  primkeyMapping  */
    protected PrimkeyMapping primkeyMapping;

    /**  valueMapping  */
    protected ValueMapping valueMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // MAP_MAPPING_TABLE equals "table", the same key the collection mappings use through their
        // hooks.
        table = optionalAttributeFromElement(element, MAP_MAPPING_TABLE);
        // The three children do not depend on each other, since none reads a field set by another;
        // here value is read before the primary key, the reverse of AbstractCollectionMapping.
        mapKeyMapping = (MapKeyMapping)optionalObjectFromElement(element, MAP_KEY_MAPPING, new MapKeyMapping(), true);
        valueMapping = (ValueMapping)optionalObjectFromElement(element, VALUE_MAPPING, new ValueMapping(), true);
        primkeyMapping = (PrimkeyMapping)optionalObjectFromElement(element, PRIMKEY_MAPPING, new PrimkeyMapping(), true);
    }

    /**
     * Return the mapKeyMapping.
     *
     * @return mapKeyMapping.
     */
    public MapKeyMapping getMapKeyMapping() {
        return mapKeyMapping;
    }

    /**
     * Return the primkeyMapping.
     *
     * @return primkeyMapping.
     */
    public PrimkeyMapping getPrimkeyMapping() {
        return primkeyMapping;
    }

    /**
     * Return the table.
     *
     * @return table.
     */
    public String getTable() {
        return table;
    }

    /**
     * Return the valueMapping.
     *
     * @return valueMapping.
     */
    public ValueMapping getValueMapping() {
        return valueMapping;
    }
}
