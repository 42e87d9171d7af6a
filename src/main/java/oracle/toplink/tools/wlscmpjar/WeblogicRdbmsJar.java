/*
 * Holds the parsed settings of a weblogic-rdbms-jar element. loadFromElement reads six single
 * children and two repeated children from the given DOM element into fields, and the getters
 * return those fields unchanged. Each child is fetched by passing its tag constant and a new empty
 * instance of the expected class to the inherited helpers, and the single results are cast to the
 * field types. The getters return whatever the last load stored, so they need loadFromElement to
 * have run first; before that, Java leaves every field null.
 */
package oracle.toplink.tools.wlscmpjar;

import org.w3c.dom.Element;

public class WeblogicRdbmsJar extends  WlsCmpDomObject {
    private ValidateDbSchemaWith validateDbSchemaWith;
    private DefaultDbmsTablesDdl defaultDbmsTablesDdl;
    private DatabaseType databaseType;
    /**
     * Filled by optionalObjectsFromElement with a WeblogicRdbmsBean as the prototype. The raw List
     * carries no element type, so callers must cast each entry themselves; the same holds for
     * weblogicRdbmsRelations.
     */
    private java.util.List weblogicRdbmsBeans;
    private java.util.List weblogicRdbmsRelations;
    private EnableBatchOperations enableBatchOperations;
    private OrderDatabaseOperations orderDatabaseOperations;
    private CreateDefaultDbmsTables createDefaultDbmsTables;

    /**
     * Each call overwrites all eight fields, so loading a second element replaces the first rather
     * than merging with it. No lookup reads another's result, so the order of the calls carries no
     * dependency.
     */
    public void loadFromElement(Element element) {

        this.validateDbSchemaWith = (ValidateDbSchemaWith) optionalObjectFromElement(
                element, VALIDATE_DB_SCHEMA_WITH, new ValidateDbSchemaWith());

        this.defaultDbmsTablesDdl = (DefaultDbmsTablesDdl) optionalObjectFromElement(
                element, DEFAULT_DBMS_TABLES_DDL, new DefaultDbmsTablesDdl());

        this.databaseType = (DatabaseType) optionalObjectFromElement(
                element, DATABASE_TYPE, new DatabaseType());

        this.weblogicRdbmsBeans = optionalObjectsFromElement(element,
                WEBLOGIC_RDBMS_BEAN, new WeblogicRdbmsBean());

        this.weblogicRdbmsRelations = optionalObjectsFromElement(element,
                WEBLOGIC_RDBMS_RELATION, new WeblogicRdbmsRelation());

        this.enableBatchOperations = (EnableBatchOperations) optionalObjectFromElement(
                element, ENABLE_BATCH_OPERATIONS, new EnableBatchOperations());

        this.orderDatabaseOperations = (OrderDatabaseOperations) optionalObjectFromElement(
                element, ORDER_DATABASE_OPERATIONS, new OrderDatabaseOperations());

        this.createDefaultDbmsTables = (CreateDefaultDbmsTables) optionalObjectFromElement(
                element, CREATE_DEFAULT_DBMS_TABLES, new CreateDefaultDbmsTables());
    }

    public CreateDefaultDbmsTables getCreateDefaultDbmsTables() {
        return createDefaultDbmsTables;
    }
    
    public DatabaseType getDatabaseType() {
        return databaseType;
    }

    public DefaultDbmsTablesDdl getDefaultDbmsTablesDdl() {
        return defaultDbmsTablesDdl;
    }

    public EnableBatchOperations getEnableBatchOperations() {
        return enableBatchOperations;
    }

    public OrderDatabaseOperations getOrderDatabaseOperations() {
        return orderDatabaseOperations;
    }

    public ValidateDbSchemaWith getValidateDbSchemaWith() {
        return validateDbSchemaWith;
    }

    public java.util.List getWeblogicRdbmsBeans() {
        return weblogicRdbmsBeans;
    }

    public java.util.List getWeblogicRdbmsRelations() {
        return weblogicRdbmsRelations;
    }

}
