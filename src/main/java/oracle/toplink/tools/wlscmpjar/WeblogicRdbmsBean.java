/*
 * Models one bean's table mapping: table maps, queries, relationship caching, field groups and
 * single settings such as the EJB name, data source and key generation. Table mapping can arrive
 * in two shapes: as table map children, or as a table name and field maps placed directly on the
 * bean element. loadFromElement reads both shapes. The first time getTableMaps finds no real table
 * maps, it folds the second shape into one synthetic TableMap, so callers always see a list of
 * TableMap objects.
 */
package oracle.toplink.tools.wlscmpjar;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class WeblogicRdbmsBean extends WlsCmpDomObject {

    private List tableMaps;
    private List weblogicQuerys;
    private DelayDatabaseInsertUntil delayDatabaseInsertUntil;
    private DataSourceName dataSourceName;
    private UseSelectForUpdate useSelectForUpdate;
    private List relationshipCachings;
    private EjbName ejbName;
    private CheckExistsOnMethod checkExistsOnMethod;
    private AutomaticKeyGeneration automaticKeyGeneration;
    
    private List fieldGroups;

    // Synthetic members needed for table maps.
    private TableName tableName;
    private List fieldMaps;

    public void loadFromElement(Element element) {
        // This may come back null or empty when the element has no table map children;
        // getTableMaps treats both cases alike.
        this.tableMaps = optionalObjectsFromElement(element, TABLE_MAP, new TableMap());
        this.weblogicQuerys = optionalObjectsFromElement(element, WEBLOGIC_QUERY, new WeblogicQuery());
        this.delayDatabaseInsertUntil = (DelayDatabaseInsertUntil)optionalObjectFromElement(element, DELAY_DATABASE_INSERT_UNTIL, new DelayDatabaseInsertUntil());
        this.dataSourceName = (DataSourceName)optionalObjectFromElement(element, DATA_SOURCE_NAME_WLS, new DataSourceName());
        this.useSelectForUpdate = (UseSelectForUpdate)optionalObjectFromElement(element, USE_SELECT_FOR_UPDATE, new UseSelectForUpdate());
        this.relationshipCachings = optionalObjectsFromElement(element, RELATIONSHIP_CACHING, new RelationshipCaching());
        this.ejbName = (EjbName)optionalObjectFromElement(element, EJB_NAME_WLS, new EjbName());
        this.checkExistsOnMethod = (CheckExistsOnMethod)optionalObjectFromElement(element, CHECK_EXISTS_ON_METHOD, new CheckExistsOnMethod());
        this.automaticKeyGeneration = (AutomaticKeyGeneration)optionalObjectFromElement(element, AUTOMATIC_KEY_GENERATION, new AutomaticKeyGeneration());

        this.fieldGroups = optionalObjectsFromElement(element, FIELD_GROUP, new FieldGroup());

        // These two are read even when real table maps exist. They are only consulted through
        // buildSyntheticTableMaps, when tableMaps is null or empty.
        this.tableName = (TableName)optionalObjectFromElement(element, TABLE_NAME_WLS, new TableName());
        this.fieldMaps = optionalObjectsFromElement(element, FIELD_MAP, new FieldMap());
    }

    public AutomaticKeyGeneration getAutomaticKeyGeneration() {
        return automaticKeyGeneration;
    }

    public CheckExistsOnMethod getCheckExistsOnMethod() {
        return checkExistsOnMethod;
    }

    public DataSourceName getDataSourceName() {
        return dataSourceName;
    }

    public DelayDatabaseInsertUntil getDelayDatabaseInsertUntil() {
        return delayDatabaseInsertUntil;
    }

    public EjbName getEjbName() {
        return ejbName;
    }

    public List getFieldGroups() {
        return fieldGroups;
    }

    public List getRelationshipCachings() {
        return relationshipCachings;
    }

    public List getTableMaps() {
        // Lazy: the first call that finds no real table maps replaces the field with a one-entry
        // list, and later calls return that same list. For example, no table map children but a
        // table name and three field maps gives one TableMap with that name and those three maps.
        // Because the built list is never empty, the rebuild runs at most once until
        // loadFromElement resets the field.
        if ((tableMaps == null) || tableMaps.isEmpty()) {
            tableMaps = buildSyntheticTableMaps();
        }
        return tableMaps;
    }

    public UseSelectForUpdate getUseSelectForUpdate() {
        return useSelectForUpdate;
    }

    public List getWeblogicQuerys() {
        return weblogicQuerys;
    }

    public TableName getTableName() {
        return tableName;
    }

    public List getFieldMaps() {
        return fieldMaps;
    }

    // Builds a single table map from the top-level table name and field maps.
    private List buildSyntheticTableMaps() {
        // Always holds exactly one entry. That TableMap shares this bean's TableName and field map
        // list rather than copying them, and takes whatever loading left in them, null included.
        List list = new ArrayList(1);
        TableMap tm = new TableMap();
        tm.setTableName(tableName);
        tm.setFieldMaps(fieldMaps);
        list.add(tm);

        return list;
    }
}
