/*
 * String constants for the XML tag names and literal values used when reading a weblogic-rdbms-jar
 * descriptor. WlsCmpDomObject implements this interface, so it and all its subclasses refer to the
 * names unqualified, as in optionalObjectFromElement(element, DATABASE_TYPE, ...).
 */
package oracle.toplink.tools.wlscmpjar;

public interface WeblogicRdbmsJarConstants {
    /**
     * WeblogicRdbmsJar.loadFromElement looks up each tag in this block except WEBLOGIC_RDBMS_JAR,
     * which that method never passes to a lookup.
     */
    public final static String WEBLOGIC_RDBMS_JAR = "weblogic-rdbms-jar";
    public final static String WEBLOGIC_RDBMS_BEAN = "weblogic-rdbms-bean";
    public final static String WEBLOGIC_RDBMS_RELATION = "weblogic-rdbms-relation";
    public final static String ORDER_DATABASE_OPERATIONS = "order-database-operations";
    public final static String ENABLE_BATCH_OPERATIONS = "enable-batch-operations";
    public final static String CREATE_DEFAULT_DBMS_TABLES = "create-default-dbms-tables";
    public final static String VALIDATE_DB_SCHEMA_WITH = "validate-db-schema-with";
    public final static String DATABASE_TYPE = "database-type";
    public final static String DEFAULT_DBMS_TABLES_DDL = "default-dbms-tables-ddl";

    public final static String EJB_NAME_WLS = "ejb-name";
    public final static String DATA_SOURCE_NAME_WLS = "data-source-name";
    public final static String TABLE_MAP = "table-map";
    public final static String FIELD_GROUP = "field-group";
    public final static String RELATIONSHIP_CACHING = "relationship-caching";
    public final static String WEBLOGIC_QUERY = "weblogic-query";

    public final static String DELAY_DATABASE_INSERT_UNTIL = "delay-database-insert-until";
    public final static String USE_SELECT_FOR_UPDATE = "use-select-for-update";
    public final static String AUTOMATIC_KEY_GENERATION = "automatic-key-generation";
    public final static String CHECK_EXISTS_ON_METHOD = "check-exists-on-method";

    public final static String TABLE_NAME_WLS = "table-name";
    public final static String FIELD_MAP = "field-map";
    public final static String VERIFY_ROWS = "verify-rows";
    public final static String VERIFY_COLUMNS = "verify-columns";
    public final static String OPTIMISTIC_COLUMN = "optimistic-column";

    public final static String CMP_FIELD_WLS = "cmp-field";
    public final static String DBMS_COLUMN = "dbms-column";
    public final static String DBMS_COLUMN_TYPE = "dbms-column-type";

    /**
     * WeblogicRdbmsRelation reads RELATION_NAME_WLS and WEBLOGIC_RELATIONSHIP_ROLE, along with
     * TABLE_NAME_WLS from the block above. WeblogicRelationshipRole reads RELATIONSHIP_ROLE_NAME,
     * DB_CASCADE_DELETE, RELATIONSHIP_ROLE_MAP and COLUMN_MAP.
     */
    public final static String RELATION_NAME_WLS = "relation-name";
    public final static String WEBLOGIC_RELATIONSHIP_ROLE = "weblogic-relationship-role";
    public final static String RELATIONSHIP_ROLE_NAME = "relationship-role-name";
    public final static String RELATIONSHIP_ROLE_MAP = "relationship-role-map";
    public final static String DB_CASCADE_DELETE = "db-cascade-delete";
    public final static String FOREIGN_KEY_TABLE = "foreign-key-table";
    public final static String PRIMARY_KEY_TABLE = "primary-key-table";
    public final static String COLUMN_MAP = "column-map";
    public final static String FOREIGN_KEY_COLUMN = "foreign-key-column";
    public final static String KEY_COLUMN = "key-column";

    /**
     * WeblogicRelationshipRole also reads GROUP_NAME, as a child of a relationship role.
     */
    public final static String GROUP_NAME = "group-name";
    public final static String CMR_FIELD_WLS = "cmr-field";

    public final static String CACHING_NAME = "caching-name";
    public final static String CACHING_ELEMENT = "caching-element";

    public final static String QUERY_DESCRIPTION_WLS = "description";
    public final static String QUERY_METHOD_WLS = "query-method";
    public final static String WEBLOGIC_QL = "weblogic-ql";
    public final static String MAX_ELEMENTS = "max-elements";
    public final static String INCLUDE_UPDATES = "include-updates";
    public final static String SQL_SELECT_DISTINCT = "sql-select-distinct";
    public final static String METHOD_NAME_WLS = "method-name";
    public final static String METHOD_PARAMS_WLS = "method-params";
    public final static String METHOD_PARAM_WLS = "method-param";

    public final static String GENERATOR_TYPE = "generator-type";
    public final static String GENERATOR_NAME = "generator-name";
    public final static String KEY_CACHE_SIZE = "key-cache-size";

    /**
     * From here down the strings are mixed-case words rather than the lower-case hyphenated tag
     * names above. String.equals compares them case-sensitively, so "oracle" would not equal
     * ORACLE_SEQUENCE.
     */
    public final static String NAMED_SEQUENCE_TABLE = "NamedSequenceTable";
    public final static String ORACLE_SEQUENCE = "ORACLE";
    public final static String SQL_SERVER_SEQUENCE = "SQL_SERVER";
    public final static String SQL_SERVER_2K_SEQUENCE = "SQL_SERVER_2000";

    /**
     * VERIFY_COLUMNS_READ and VERIFY_ROWS_READ both hold "Read", and both MODIFIED constants hold
     * "Modified". A string equal to one member of a pair therefore equals the other too. Only the
     * column set adds "Version" and "Timestamp".
     */
    public final static String VERIFY_COLUMNS_READ = "Read";
    public final static String VERIFY_COLUMNS_MODIFIED = "Modified";
    public final static String VERIFY_COLUMNS_VERSION = "Version";
    public final static String VERIFY_COLUMNS_TIMESTAMP = "Timestamp";

    public final static String VERIFY_ROWS_READ = "Read";
    public final static String VERIFY_ROWS_MODIFIED = "Modified";

    /**
     * Two camel-case values and one lower-case value. A case-sensitive comparison means "Commit"
     * would not equal INSERT_UNTIL_COMMIT.
     */
    public final static String INSERT_UNTIL_EJB_CREATE = "ejbCreate";
    public final static String INSERT_UNTIL_EJB_POST_CREATE = "ejbPostCreate";
    public final static String INSERT_UNTIL_COMMIT = "commit";

}
