package oracle.toplink.tools.migration.oc4j;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.tools.migration.MigrationManagerBase;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

/**
 *  MigrationManger for OC4J, this class contains logic for verifying
 *  OC4J migration specific argument, and also OC4J  mapping to MetaData
 *  model logic and TopLink API conversion.
 */

public class Oc4jMigrationManager extends MigrationManagerBase{

    /**
     * Specify the list of deployment descriptor xmls for OC4J.
     */
	public static String [] oc4jDescriptorXmls = {
		EJB_JAR_XML_ENTRY, ORION_EJB_JAR_XML_ENTRY
    };
	
    /**
     * Overrides protected {@link MigrationManagerBase#verifyArguments} method and adds Oc4j Migration specific verification logic.
     */
    protected void verifyArguments(){
        // The base checks run first, so the orion check below only adds to them.
        super.verifyArguments();
        // The presence of orion-ejb-jar.xml is required only when input is given as loose XML
        // files.
        if (isInputXmlFiles()){
            if (!MigrationIOHelper.isFileExisted(inputDir, ORION_EJB_JAR_XML)){
                AbstractSessionLog.getLog().log(SessionLog.WARNING, "orion_ejb_jar_xml_not_found_in_input", inputDir);
                // Usage is printed after the warning, so the missing-file reason is logged before
                // exit.
                printUsageAndExit();
            }
        }
    }

    /**
     * Overrides {@link MigrationManagerBase#buildMetaData} method to contains OC4J specific logic,
     * this method takes multiple deployment descriptors in hashtable. It builds the
     * {@link oracle.toplink.tools.migration.api.EntityMappingMetaData} of every entity deployment.
     * @param descriptorsMap, the key is the descriptor xml name, value is the DOM that represent
     * the content of that descriptor.
     * @param tlDescriptorName
     * @return metaData, the {@link oracle.toplink.tools.migration.api.EntityMappingMetaData} of the first entity deployment
     */
    public EntityMappingMetaData buildMetaData(Hashtable descriptorsMap, String tlDescriptorName) {
        // The map keys are bare file names, not the META-INF paths from oc4jDescriptorXmls.
        EnterpriseBeans orionEjbJar = (EnterpriseBeans) descriptorsMap.get(ORION_EJB_JAR_XML);
        EjbJar ejbJar = (EjbJar)descriptorsMap.get(EJB_JAR_XML);

    	List orionBeans = orionEjbJar.getEntityDeployments();
        // Verification runs before any builder is created, so an unmapped bean aborts the whole
        // build with nothing partially registered.
        verifyPartialMappedOrionCmp(orionBeans, new ArrayList(ejbJar.getEntities()), tlDescriptorName);
        // metaDataList keeps the same order as orionBeans, which the final get(0) depends on.
        List metaDataList = new ArrayList(orionBeans.size());

        Iterator itr = orionBeans.iterator();
        while(itr.hasNext()){
            EntityDeployment entityDeploy = (EntityDeployment)itr.next();
            Oc4jMetaDataBuilder builder = new Oc4jMetaDataBuilder(entityDeploy, ejbJar, tlDescriptorName);
            metaDataList.add(builder.buildMetaData());
            // Builders are keyed by deployment name, so the adjust pass below can find each one.
            // Two deployments with the same name would leave only the last builder.
            builderMap.put(entityDeploy.getName(), builder);
        }

        //now after we have build the metaData for all entityMappings, we need to adjust
        //all the metaData to eliminate the mapping issues.
        Iterator itr2 = orionBeans.iterator();
        Oc4jMetaDataAdjuster adjuster = null;
        while(itr2.hasNext()){
            EntityDeployment entityDeploy = (EntityDeployment)itr2.next();
            Oc4jMetaDataBuilder builder = (Oc4jMetaDataBuilder)builderMap.get(entityDeploy.getName());
            adjuster = new Oc4jMetaDataAdjuster(builder);
            adjuster.adjustEntityMappingMetaData(metaDataList, builderMap, ejbJar);
        }
        // Only the first deployment's metadata is returned; the others are reached through
        // builderMap. This throws if there are no deployments.
        return (EntityMappingMetaData)metaDataList.get(0);
    }

    /**
     * Init OC4J migration processor.
     */
    protected void initProcessor() {
            processor = new Oc4jMigrationProcessor(outputDir);
    }

    protected String getLogFileName() {
        return OC4J_LOG_FILE;
    }

    public String[] getDescriptorXmls() {
        return oc4jDescriptorXmls;
    }

    public boolean isOc4j(){
        return true;
    }

    /**
     * Throws MigrationUtilityException if any entity in ejb-jar has not been mapped in ORION.
     * Currently all entities in ejb-jar needs to be fully mapped.
     * @param orionDeployments the entity deployments in ORION
     * @param ejbJarEntities the entities in ejb-jar
     * @param ejbJarName
     * @throws MigrationUtilityException
     */
    private void verifyPartialMappedOrionCmp(List orionDeployments,
    										 List ejbJarEntities,
    										 String ejbJarName){
    	// Here the counts are compared first; names are compared only to build the error message.
    	if ( orionDeployments.size() < ejbJarEntities.size()){
    		List ejbJarBeanNames = getBeanNamesInEjbJar(ejbJarEntities);
    		List orionBeanNames = getBeanNamesInOrionEjbJar(orionDeployments);
    		// This is the same list object, not a copy; removeAll leaves the ejb-jar names that
    		// have no orion deployment.
    		List notMappedBeans = ejbJarBeanNames;
    		notMappedBeans.removeAll(orionBeanNames);
    		//there are some entity beans in ejb-jar that are not mappped in ORION.
    		throw MigrationUtilityException.notAllEntitiesInEjbJarMappedInOrion(notMappedBeans, ejbJarName);
    	} else{
    		// With enough deployments, each must still name a table, or it counts as not mapped.
    		Iterator itr = orionDeployments.iterator();
    		while(itr.hasNext()){
    			EntityDeployment entity = (EntityDeployment)itr.next();
    			if (entity.getTable() == null){
    				throw MigrationUtilityException.entityNotMappedInOrion(entity.getName());
    			}
    		}
    	}
    }

	/**
	 * Returns a list of open source ejb bean names.
	 * @param ejbJarEntities
	 */
	private List getBeanNamesInEjbJar(List ejbJarEntities){
		// The output preserves the input order, one name per entity.
		List ejbNames = new ArrayList(ejbJarEntities.size());
		Entity bean = null;
		for (int i = 0; i < ejbJarEntities.size(); i++){
			bean = (Entity)ejbJarEntities.get(i);
			ejbNames.add(bean.getEjbName());
		}
		return ejbNames;
	}
	
	/**
	 * Returns a list of ORION entity deployment names.
	 * @param entityDeployments
	 */
	private List getBeanNamesInOrionEjbJar(List entityDeployments){
		List ejbNames = new ArrayList(entityDeployments.size());
		EntityDeployment bean = null;
		for (int i = 0; i < entityDeployments.size(); i++){
			bean = (EntityDeployment)entityDeployments.get(i);
			ejbNames.add(bean.getName());
		}
		return ejbNames;
	}

}
