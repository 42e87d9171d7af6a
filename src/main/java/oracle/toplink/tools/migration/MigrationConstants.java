/*
 * Shared names and values for the migration tool, read unqualified by the classes that implement
 * this interface. The descriptor file names are joined with META_INF to give their entry paths in
 * the archive. The option flags are matched by prefix when command-line arguments are parsed, and
 * the text after a flag is its value.
 */
package oracle.toplink.tools.migration;

/**
 * <p><b>Purpose</b>: Interface for constants used by the OC4J & Weblogic Migration Tool.
 */
public interface MigrationConstants {
    // Descriptor file names
    public static final String EJB_JAR_XML = "ejb-jar.xml";
    public static final String ORION_EJB_JAR_XML = "orion-ejb-jar.xml";
    public static final String WLS_EJB_JAR_XML = "weblogic-ejb-jar.xml";
    public static final String WLS_CMP_JAR_XML = "weblogic-cmp-rdbms-jar.xml";
    public static final String TL_EJB_JAR_XML = "toplink-ejb-jar.xml";

    // Descriptor XML files under EJB META-INF
    public static final String META_INF = "META-INF/";
    /**
     * Prefixing gives paths such as "META-INF/ejb-jar.xml". MigrationProcessor uses the entry path
     * to find the staged copy, while the plain name keys the DOM map and the input-directory
     * checks.
     */
    public static final String EJB_JAR_XML_ENTRY = META_INF + EJB_JAR_XML;
    public static final String ORION_EJB_JAR_XML_ENTRY = META_INF + ORION_EJB_JAR_XML;
    public static final String WLS_EJB_JAR_XML_ENTRY = META_INF + WLS_EJB_JAR_XML;
    public static final String WLS_CMP_JAR_XML_ENTRY = META_INF + WLS_CMP_JAR_XML;
    public static final String TL_EJB_JAR_XML_ENTRY = META_INF + TL_EJB_JAR_XML;

    // Others
    public static final String STAGING_DIR = "stage";
    public static final String MW_PROJECT_DIR = "mw";
    public static final int BUFFER_SIZE = 1024;

    // Options
    public static final String SOURCE_APP_SERVER_PM_FLAG = "-s";
    /**
     * Each argument is tested with startsWith in a fixed order and the rest becomes the value, so
     * "-o/tmp/out" sets the output directory to "/tmp/out". A new flag that begins with an earlier
     * one would be taken by the earlier check.
     */
    public static final String ARCHIVE_FILE_FLAG = "-a";
    /**
     * This flag takes no value; any text after it is ignored.
     */
    public static final String XML_INPUT_FLAG = "-x";
    public static final String INPUT_DIRECTORY_FLAG = "-i";
    public static final String OUTPUT_DIR_FLAG = "-o";
    public static final String VERBOSE = "-v";

    // Names for the source application server persistence manager
    public static final String WEBLOGIC_SOURCE_PM_NAME = "WebLogic";
    /**
     * Both names are inserted into the usage message.
     */
    public static final String OC4J_NATIVE_SOURCE_PM_NAME = "Oc4j-native";

    // Log file names
    public static final String OC4J_LOG_FILE = "oc4j_migration.log";
    /**
     * Subclasses return one of these from getLogFileName; cleanup also deletes the same name with
     * ".lck" appended.
     */
    public static final String WLS_LOG_FILE = "wls_migration.log";

    // Orion ejb-jar XML Schema
    public static final String ORION_EJB_JAR_NAME_SPACE_LOC = "http://xmlns.oracle.com/oracleas/schema/orion-ejb-jar-10_0.xsd";
    public static final String ORION_EJB_JAR_DEPLOYMENT_VERSION = "10.0.3.0.0";
    public static final String SCHEMA_MAJOR_VERSION = "10";
    public static final String SCHEMA_MINOR_VERSION = "0";

    // Default target MW project name
    public static final String MW_PROJECT_NAME = "TLCmpProject";

    // Runtime default value
    public static final String TOPLINK = "toplink";
    /**
     * TOPLINK is also passed as the first argument to ProjectClassGenerator when a project class
     * is generated.
     */
    public static final String ORACLE_BLOB = "OracleBlob";
    public static final String SEQUENCE_TABLE_NAME = "TL_SEQUENCE";
    public static final String SEQUENCE_FIELD_NAME = "SEQ_NAME";
    public static final String SEQUENCE_COUNT_NAME = "SEQ_COUNT";
    public static final String SEQUENCE_FIELD_NAME_POST_FIX = "_seq";
    public static final String DEFAULT_DATABASE_PLATFORM = "oracle.toplink.platform.database.oracle.Oracle8Platform";

    // File extensions
    public static final String EAR_EXTENSION_POSTFIX = ".ear";
    public static final String JAR_EXTENSION_POSTFIX = ".jar";
    
        
    public static final String WLS_CMP_RELATIONSHIP_DOM = "weblogic-cmp-relationship";
    public static final String WLS_CMP_JAR_DOM_LIST = "weblogic-cmp-jar-dom-list";


    /**
     * System properties are compared exactly: a project class is generated only for "true", and
     * the workbench project is skipped only for "false".
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    
}
