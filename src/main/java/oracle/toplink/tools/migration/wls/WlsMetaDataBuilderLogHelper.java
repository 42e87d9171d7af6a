/*
 * Reports WebLogic CMP descriptor settings that the migration does not reproduce, by logging
 * warning message keys to the shared session log. There are two entry points: one checks the
 * weblogic-rdbms-jar as a whole, and the other checks a single bean and passes that bean's
 * ejb-name with each message. Value checks go through isFeatureSpecifiedAs, a null-safe exact
 * match, while presence checks warn whatever the element holds. Nothing is returned or changed.
 */
package oracle.toplink.tools.migration.wls;

import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.migration.MigrationConstants;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJarConstants;
import oracle.toplink.tools.wlscmpjar.WlsCmpDomObject;

/**
 * Encapsulates the knowledge regarding any warnings that should be logged
 * inside <code>WlsMetaDataBuilder</code> for unsupported native features.
 */
public class WlsMetaDataBuilderLogHelper implements WeblogicRdbmsJarConstants, MigrationConstants {
    
    /**
     * Should log any unsupported native feautures specified at the weblogic-rdbms-jar.xml level.
     */
    public static void logUnsupportedProjectLevelNativeFeatures(WeblogicRdbmsJar rdbmsJar) {
        // A presence check: any value of this element, including false, produces the warning.
        if (rdbmsJar.getCreateDefaultDbmsTables() != null) {
            AbstractSessionLog.getLog().warning("create_default_dbms_tables_not_supported");
        }
        if (rdbmsJar.getDefaultDbmsTablesDdl() != null) {
            AbstractSessionLog.getLog().warning("default_dbms_tables_ddl_not_supported");
        }
        // Warns only when the value is exactly TRUE; any other value passes silently.
        if (isFeatureSpecifiedAs(rdbmsJar.getEnableBatchOperations(), TRUE)) {
            AbstractSessionLog.getLog().warning("enable_batch_operations_as_true_not_supported");
        }
        if (rdbmsJar.getOrderDatabaseOperations() != null) {
            // no warning is logged for order-database-operations
        }
        if (rdbmsJar.getValidateDbSchemaWith() != null) {
            AbstractSessionLog.getLog().warning("validate_db_schema_with_not_supported");
        }
    }
    
    /**
     * Should log any unsupported native features specified at the WeblogicRdbmsBean level.
     */
    public static void logUnsupportedBeanLevelNativeFeatures(WeblogicRdbmsBean rdbmsBean) {
        String ejbName = rdbmsBean.getEjbName().getValue();
        // Both delay values are checked separately; since one element holds one value, at most one
        // of these two warnings is logged.
        if (isFeatureSpecifiedAs(rdbmsBean.getDelayDatabaseInsertUntil(), INSERT_UNTIL_EJB_CREATE)) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "delay_database_insert_until_ejb_create_not_supported",
                    ejbName);
        
        }
        if (isFeatureSpecifiedAs(rdbmsBean.getDelayDatabaseInsertUntil(), INSERT_UNTIL_EJB_POST_CREATE)) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "delay_database_insert_until_ejb_post_create_not_supported",
                    ejbName);
        }
        if (rdbmsBean.getAutomaticKeyGeneration() != null) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "automatic_key_generation_not_supported",
                    ejbName);
        }
        if (isFeatureSpecifiedAs(rdbmsBean.getCheckExistsOnMethod(), TRUE)) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "check_exist_on_method_as_true_not_supported",
                    ejbName);
        }
        // isEmpty is called directly on these lists, so the bean must return a list here, possibly
        // empty, and never null.
        if (!rdbmsBean.getFieldGroups().isEmpty()) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "field_group_not_supported",
                    ejbName);
        }
        if (!rdbmsBean.getRelationshipCachings().isEmpty()) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "relationship_cacheing_not_supported",
                    ejbName);
        }
        if (!rdbmsBean.getWeblogicQuerys().isEmpty()) {
            AbstractSessionLog.getLog().log(
                    AbstractSessionLog.WARNING,
                    "weblogic_query_not_supported",
                    ejbName);
        }
    }
    
    /**
     * A missing element gives false, and the comparison is exact and case-sensitive; an element
     * whose value is null makes the call to equals throw.
     */
    protected static boolean isFeatureSpecifiedAs(WlsCmpDomObject feature, String value) {
        return feature != null && feature.getValue().equals(value);
    }

}
