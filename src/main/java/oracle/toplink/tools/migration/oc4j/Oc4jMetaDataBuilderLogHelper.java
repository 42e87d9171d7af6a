/*
 * Checks the deployment settings of one bean and logs a message for each native setting that is
 * not carried over. It also copies the locking mode, call timeout and one-to-one join settings
 * onto mapping metadata and logs the outcome of each. Every message goes through
 * AbstractSessionLog.getLog() with a message key and the bean name as parameters. The two
 * protected helpers decide whether a value is present at all or equals an expected constant, and
 * each public method is built from those two checks.
 */
package oracle.toplink.tools.migration.oc4j;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.migration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.orionejbjar.EntityDeployment;
import oracle.toplink.tools.orionejbjar.EntityDeploymentConstant;

/**
 *  An utility class containing helper functions for logging message.
 */

public class Oc4jMetaDataBuilderLogHelper implements EntityDeploymentConstant {

    /**
     * this method is to log warning message if an unsupported native feature is used.
     */
    public static void logUnsupportedNativeFeatures(EntityDeployment entityDeployment) {
    	String beanName = entityDeployment.getName();
    	if (isFeatureSpecifiedAs(entityDeployment.getDelayUpdatesUntilCommit(), FALSE)) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "delay_updates_until_commit_not_supported", beanName);
    	}
    	if (isFeatureSpecifiedAs(entityDeployment.getDoSelectBeforeInsert(), TRUE)) {
    		AbstractSessionLog.getLog().log(SessionLog.FINE, "do_select_before_insert_not_supported", beanName);
    	}
    	if (isFeatureSpecifiedAs(entityDeployment.getExclusiveWriteAccess(), FALSE)) {
    		AbstractSessionLog.getLog().log(SessionLog.FINE, "no_exclusive_write_access_not_supported", beanName);
    	}
    	if (isFeatureSpecifiedAs(entityDeployment.getForceUpdate(), TRUE)) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "force_update_not_supported", beanName);
    	}
    	// For isolation, instance counts, retries and validity timeout only presence matters: any
    	// non-blank value logs a message, whatever it is.
    	if (isFeatureDefined(entityDeployment.getIsolation())) {
    		AbstractSessionLog.getLog().log(SessionLog.FINE, "isolation_level_not_supported", beanName);
    	}
    	if (isFeatureSpecifiedAs(entityDeployment.getFindByPrimaryKeyLazyLoading(), TRUE)) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "primarykey_lazy_loading_not_supported", beanName);
    	}
    	if (isFeatureDefined(entityDeployment.getMaxInstances())) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "max_instance_not_supported", beanName);
    	}
    	if (isFeatureDefined(entityDeployment.getMaxTxRetries())) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "max_tx_retries_not_supported", beanName);
    	}
    	if (isFeatureDefined(entityDeployment.getMinInstances())) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "min_instance_not_supported", beanName);
    	}
    	if (isFeatureSpecifiedAs(entityDeployment.getUpdateChangedFieldsOnly(), FALSE)) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "update_all_fields_not_supported", beanName);
    	}
    	if (isFeatureDefined(entityDeployment.getValidityTimeout())) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "validity_timeout_not_supported", beanName);
    	}
    	/** default to 1 */
    	if (isFeatureDefined(entityDeployment.getBatchSize()) && !isFeatureSpecifiedAs(entityDeployment.getBatchSize(), "1")) {
    		// This logs only when the batch size is non-blank and not exactly "1". For example,
    		// "10" logs with the value 10, while "1" stays silent. " 1" still logs, because the
    		// equality check does not trim.
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "bacth_update_not_supported", entityDeployment.getBatchSize(), beanName);
    	}
    	if (isFeatureDefined(entityDeployment.getDataSynchronizationOption()) && isFeatureSpecifiedAs(entityDeployment.getDataSynchronizationOption(), EJB_CREATE)) {
    		// The isFeatureDefined guard means the equality check never sees a null option.
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "data_sync_on_ejb_create_not_supported", beanName);
    	}
    			
    }
    
    /**
     * this method is to log a warning message for each bean whose call-timeout is not migrated.
     */
    public static void logWarningForCallTimeout(Hashtable beanCallTimeouts) {
    	// Each entry logs one warning with its bean name and timeout, in the table's iteration
    	// order. Keys and values must be Strings or the casts fail, and an empty table logs
    	// nothing.
    	Set keys = beanCallTimeouts.keySet();
    	for (Iterator keysItr = keys.iterator(); keysItr.hasNext();) {
    		String bean = (String)keysItr.next();
    		String callTimeout = (String)beanCallTimeouts.get(bean);
    		Object[] params = new Object[] {bean, callTimeout};
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "call_timeout_not_migrated", params);
    	}
    }

    /**
     * Set bean locking mode
     */
    public static void migrateLocking(String lockingMode, EntityMappingMetaDataImpl entityMappingMetaData) {
    	String beanName = entityMappingMetaData.getBeanName();
    	// lockingMode must not be null, since the comparison calls equals on it. Only PESSIMISTIC
    	// and READ_ONLY change the metadata. OPTIMISTIC and OLD_PESSIMISTIC are only logged.
    	if (isFeatureSpecifiedAs(lockingMode, OPTIMISTIC)) {
    		AbstractSessionLog.getLog().log(SessionLog.FINE, "optimistic_locking_not_supported", beanName);
    	} else if (isFeatureSpecifiedAs(lockingMode, OLD_PESSIMISTIC)) {
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "old_pessimistic_locking_not_supported", beanName);
    	} else if (isFeatureSpecifiedAs(lockingMode, PESSIMISTIC)) {
    		entityMappingMetaData.setIsBeanPessimisticLocked(true);
    		AbstractSessionLog.getLog().log(SessionLog.FINER, "pessimistic_locking_migrated", beanName);
    	} else if (isFeatureSpecifiedAs(lockingMode, READ_ONLY)) {
    		entityMappingMetaData.setIsBeanReadOnly(true);
    		AbstractSessionLog.getLog().log(SessionLog.FINER, "read_only_migrated", beanName);
    	} else {
    		// Any other value, including an empty string, lands here and is reported along with
    		// the value that was given.
    		Object[] params = new Object[] {entityMappingMetaData.getBeanName(), lockingMode};
    		AbstractSessionLog.getLog().log(SessionLog.WARNING, "locking_mode_not_valid", params);
    	}
    }
    
    /**
     * Set bean call-timeout
     */
    public static void migrateCallTimeout(String callTimeout, EntityMappingMetaDataImpl entityMappingMetaData) {
    	// the call-timeout needs only be set if it is defined.
    	if (isFeatureDefined(callTimeout)) {
    		// Only the presence check trims, so the parse sees the raw text. "30" becomes 30, but
    		// " 30" or "abc" throws NumberFormatException.
    		entityMappingMetaData.setCallTimeout(new Integer(callTimeout));
    		AbstractSessionLog.getLog().log(SessionLog.FINER, "call_timeout_migrated", entityMappingMetaData.getBeanName());
    	}
    }
    
    /**
     * Migrate the one-to-one-join setting of a relationship.
     */
    public static void migrateOneToOneJoin(String oneToOneJoin, RelationalMappingMetaDataImpl relationalMetaData, String beanName) {
    	// the one-to-one-join needs only be set if it is defined.
    	if (isFeatureDefined(oneToOneJoin)) {
    		// INNER turns on join use, and OUTER only logs a warning. Any other defined value is
    		// ignored without a message.
    		if (oneToOneJoin.equals(INNER)) {
    			relationalMetaData.setShouldUseJoin(true);
    			AbstractSessionLog.getLog().log(SessionLog.FINER, "one_to_one_join_inner_migrated", relationalMetaData.getCmrName(), beanName);
    		} else if (oneToOneJoin.equals(OUTER)) {
    			AbstractSessionLog.getLog().log(SessionLog.WARNING, "one_to_one_join_outer_migrated", relationalMetaData.getCmrName(), beanName);
    		}
    	}
    }
    
    /**
     * Convenience method for checking if a given feature is defined.
     */ 
    protected static boolean isFeatureDefined(String feature) {
        // A value is undefined when it is null or contains only whitespace. For example, "  "
        // gives false and " 5 " gives true.
        return (feature != null) && !feature.trim().equals("");
    }

    /**
     * Convenience method for checking if a given feature is specified as a particular value.
     */
    protected static boolean isFeatureSpecifiedAs(String feature, String expectedFeatureValue) {
        // This is an exact, case-sensitive comparison with no trimming. A null feature throws
        // NullPointerException.
        return feature.equals(expectedFeatureValue);
    }

}
