/*
 * Holds the parsed form of a collection-style mapping element: a table name plus optional
 * primary-key and value sub-mappings. loadFromElement sets the order: first the subclass hook
 * fills table, then each child is built from a fresh object through that object's own
 * loadFromElement. The getters only return what that call stored, so they return null until it has
 * run.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public abstract class AbstractCollectionMapping extends oracle.toplink.tools.orionejbjar.OrionDomObject {

    /**  table  */
    protected String table;

    /**  primkeyMapping  */
    protected PrimkeyMapping primkeyMapping;

    /**  valueMapping  */
    protected ValueMapping valueMapping;

    /**
     * See superclass.
     */
    public void loadFromElement(Element element) {
        // Subclasses decide which attribute key fills table; CollectionMapping, ListMapping and
        // SetMapping each pass a constant equal to "table".
        getTableNameFromElement(element);
        primkeyMapping = (PrimkeyMapping)optionalObjectFromElement(element, PRIMKEY_MAPPING, new PrimkeyMapping(), true);
        valueMapping = (ValueMapping)optionalObjectFromElement(element, VALUE_MAPPING, new ValueMapping(), true);
    }

    /**
     * Implementations must assign the inherited table field; returning without doing so leaves
     * getTable null.
     */
    public abstract void getTableNameFromElement(Element element);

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
