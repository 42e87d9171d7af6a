/*
 * Pairs a key column with a foreign key column read from one column map element;
 * RelationshipRoleMap collects a raw list of these.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class ColumnMap extends WlsCmpDomObject {

    private KeyColumn keyColumn;
    private ForeignKeyColumn foreignKeyColumn;

    /**
     * Both children come from optional lookups, and nothing here checks that the key column and
     * the foreign key column are both present.
     */
    public void loadFromElement(Element element) {
        this.keyColumn = (KeyColumn)optionalObjectFromElement(element, KEY_COLUMN, new KeyColumn());
        this.foreignKeyColumn = (ForeignKeyColumn)optionalObjectFromElement(element, FOREIGN_KEY_COLUMN, new ForeignKeyColumn());
    }

    public ForeignKeyColumn getForeignKeyColumn() {
        return foreignKeyColumn;
    }

    public KeyColumn getKeyColumn() {
        return keyColumn;
    }
}
