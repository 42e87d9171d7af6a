/*
 * A concrete collection mapping whose only own step is reading table from the "table" attribute
 * key.
 */
package oracle.toplink.tools.orionejbjar;

import org.w3c.dom.Element;

public class SetMapping extends oracle.toplink.tools.orionejbjar.AbstractCollectionMapping {
    public void getTableNameFromElement(Element element) {
        table = optionalAttributeFromElement(element, SET_MAPPING_TABLE);
    }
}
