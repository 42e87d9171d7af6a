/*
 * Turns parsed WebLogic descriptors into entity mapping metadata for migration. verifyArguments
 * checks the input first. buildMetaData then reads the DOM objects that WlsMigrationProcessor
 * stored under descriptor keys and registers one WlsMetaDataBuilder per CMP bean in builderMap.
 * Only after every bean is registered does it add relationship mappings to each side that declares
 * a cmr-field. Every built metadata object shares one list of all entity metadata, and the first
 * element of that list is returned, while initProcessor and getLogFileName plug the WebLogic
 * processor and log file into the base class.
 */
package oracle.toplink.tools.migration.wls;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Relationship;
import oracle.toplink.tools.ejbjar.RelationshipRole;
import oracle.toplink.tools.migration.MigrationManagerBase;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.api.impl.RelationalMappingMetaDataImpl;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsRelation;
import oracle.toplink.tools.wlscmpjar.WeblogicRelationshipRole;
import oracle.toplink.tools.wlsejbjar.EntityDescriptor;
import oracle.toplink.tools.wlsejbjar.WeblogicEjbJar;
import oracle.toplink.tools.wlsejbjar.WeblogicEnterpriseBean;

/**
 * An object migration tool for wls entity beans.
 */
public class WlsMigrationManager extends MigrationManagerBase  {

	/**
	 * Entry names of the two descriptors handled for WebLogic input, handed out by
	 * getDescriptorXmls.
	 */
	public static String[] wlsDescriptorXmls={EJB_JAR_XML_ENTRY, WLS_EJB_JAR_XML_ENTRY};
	/**
	 * Cache filled lazily by getRelationshipMap; buildMetaData works from its own local map
	 * obtained from WlsMetaDataBuilderHelper instead.
	 */
	private Hashtable relationshipMap;
		
	/**
	 * @see oracle.toplink.tools.migration.MigrationManagerBase#verifyArguments()
	 */
	protected void verifyArguments() {  
		super.verifyArguments();
		
		// Checked only for directory input: without an archive, the input directory itself must
		// hold weblogic-ejb-jar.xml, or a warning is logged and printUsageAndExit is called.
		if(archiveFileName == null &&
		!MigrationIOHelper.isFileExisted(inputDir, WLS_EJB_JAR_XML)){
			AbstractSessionLog.getLog().log(SessionLog.WARNING, "weblogic_ejb_jar_xml_not_found_in_input", inputDir);	
			printUsageAndExit();
		}
	}
	
	/**
	 * Builds meta data for persistent entities based on original wls ejb jar.
	 * @param domObjects Hashtable[String, Object]
	 * @param persistenceUnitName String
	 * @return EntityMappingMetaData
	 * @see oracle.toplink.tools.migration.MigrationManagerBase 
	 */
	public EntityMappingMetaData buildMetaData(Hashtable domObjects, String persistenceUnitName) {
		// These three entries are stored by WlsMigrationProcessor; the CMP entry maps each CMP
		// bean's ejb-name to its WeblogicRdbmsBean.
		WeblogicEjbJar originalWeblogicEjbJar = (WeblogicEjbJar)domObjects.get(WLS_EJB_JAR_XML);
		EjbJar originalEjbJar = (EjbJar)domObjects.get(EJB_JAR_XML);
		Hashtable cmpNameToCmpBeans = (Hashtable)domObjects.get(WLS_CMP_JAR_XML);		
		Hashtable entityDescriptors = getEntityDescriptorDomObjectMap(originalWeblogicEjbJar); 
				
    	List metaDataList = new ArrayList(entityDescriptors.size());
    	for (Iterator i= cmpNameToCmpBeans.keySet().iterator(); i.hasNext();) {
    		String nativeCmpName = (String)i.next();
			WeblogicRdbmsBean cmpBean = (WeblogicRdbmsBean)cmpNameToCmpBeans.get(nativeCmpName);
			// Each CMP bean must also be declared with an entity-descriptor in
			// weblogic-ejb-jar.xml under the same ejb-name, otherwise migration stops with an
			// exception.
			EntityDescriptor entityDescriptor = (EntityDescriptor)entityDescriptors.get(nativeCmpName);
			if(entityDescriptor == null){
				throw MigrationUtilityException.entityInWlsCmpJarNotDefinedInWlsEjbJar(nativeCmpName);
			}
	    	WlsMetaDataBuilder wlsMetaDataBuilder = new WlsMetaDataBuilder(cmpBean, 
			    		entityDescriptor, originalEjbJar, persistenceUnitName);
			metaDataList.add(wlsMetaDataBuilder.buildMetaData());
			// Every entity's metadata is handed the same list object, so after the loop each one
			// can reach the metadata of all entities.
			wlsMetaDataBuilder.getMetaData().setEntityMappingMetaData(metaDataList);
	    	// The relation loop below looks builders up here by ejb-name, so every bean must be
	    	// registered before any relation is processed.
	    	builderMap.put(nativeCmpName, wlsMetaDataBuilder);
    	}
    	
    	//Process relations
    	//builderMap list get populated above 
    	List wlsRelations = (List) domObjects.get(WLS_CMP_RELATIONSHIP_DOM);
    	WlsRelationalMappingMetaDataBuilder relationBuilder = null;
    	WeblogicRelationshipRole weblogicRelationshipRole;
    	for (Iterator i = wlsRelations.iterator(); i.hasNext();) {
			WeblogicRdbmsRelation relation = (WeblogicRdbmsRelation) i.next();
			weblogicRelationshipRole = relation.getWebLogicRelationshipRole();			
			// The WebLogic role name picks the matching ejb-jar role as source and the opposite
			// role of the same relationship as target.
			String roleName = weblogicRelationshipRole.getRelationshipRoleName().getValue();
			Hashtable relationshipMap = WlsMetaDataBuilderHelper.getEntityRelationshipMap(originalEjbJar);	
			Relationship ejbJarRelationship = (Relationship)relationshipMap.get(relation.getRelationName().getValue());
			RelationshipRole ejbJarSourceRelationshipRole = WlsMetaDataBuilderHelper.getRelationshipRoleByName(ejbJarRelationship, roleName);
			RelationshipRole ejbJarTargetRelationshipRole = WlsMetaDataBuilderHelper.getTargetRelationshipRoleByName(ejbJarRelationship, roleName);
			String srcEjb = ejbJarSourceRelationshipRole.getRelationshipRoleSource().getEjbName();
			String trgEjb = ejbJarTargetRelationshipRole.getRelationshipRoleSource().getEjbName();

			// Only the first mapped table of each bean is used to qualify column names for the
			// relationship.
			String srcTblName = ((String)((WlsMetaDataBuilder)builderMap.get(srcEjb)).getMetaData().getMappedTableNames().get(0));  
			String trgTblName = ((String)((WlsMetaDataBuilder)builderMap.get(trgEjb)).getMetaData().getMappedTableNames().get(0));  
				RelationalMappingMetaDataImpl cmrMetaData = null;
				// A mapping is added for each side that has a cmr-field: a bidirectional relation
				// yields two mappings, the second with roles and tables swapped, while a one-way
				// relation yields one, owned by the side holding the field.
				if(ejbJarSourceRelationshipRole.getCmrField() != null){
					relationBuilder = new WlsRelationalMappingMetaDataBuilder(relation, 
					weblogicRelationshipRole, ejbJarSourceRelationshipRole, ejbJarTargetRelationshipRole, 
					srcTblName,trgTblName);
					cmrMetaData = relationBuilder.buildRelationalMappingMetaData();
					// The reference class is the opposite bean's ejb-class taken from ejb-jar.xml.
					cmrMetaData.setTargetReferenceClassName(originalEjbJar.getEntityForEjbName(trgEjb).getEjbClass());
					((WlsMetaDataBuilder)builderMap.get(srcEjb)).getMetaData().getRelationalMappingMetaData().add(cmrMetaData);
				}
				if(ejbJarTargetRelationshipRole.getCmrField() != null){
					relationBuilder = new WlsRelationalMappingMetaDataBuilder(relation, 
					weblogicRelationshipRole, ejbJarTargetRelationshipRole, ejbJarSourceRelationshipRole, 
					trgTblName, srcTblName);
					cmrMetaData = relationBuilder.buildRelationalMappingMetaData();
					cmrMetaData.setTargetReferenceClassName(originalEjbJar.getEntityForEjbName(srcEjb).getEjbClass());
					((WlsMetaDataBuilder)builderMap.get(trgEjb)).getMetaData().getRelationalMappingMetaData().add(cmrMetaData);
		    	}
		}
    	
    	List rdbmsJars = (List)domObjects.get(WLS_CMP_JAR_DOM_LIST);    	
    	for (Iterator iter = rdbmsJars.iterator(); iter.hasNext();) {
			WeblogicRdbmsJar cmpJar = (WeblogicRdbmsJar) iter.next();
	    	// Project-level features of each CMP jar are only logged here, not migrated.
	    	WlsMetaDataBuilderLogHelper.logUnsupportedProjectLevelNativeFeatures(cmpJar); 			
		}
    	// With no CMP beans the list is empty and this throws IndexOutOfBoundsException.
    	return(EntityMappingMetaData)metaDataList.get(0);
	} 
	
	/**
	 * Initializes migration processor.
	 * @see oracle.toplink.tools.migration.MigrationManagerBase
	 */
	protected void initProcessor(){
		processor = new WlsMigrationProcessor(outputDir);
	}
	
	/**
	 * @see oracle.toplink.tools.migration.MigrationManagerBase
	 */
	protected String getLogFileName(){
		return WLS_LOG_FILE;
	} 	
	
	/**
	 * Maps ejb-name to entity-descriptor, leaving out beans that have no entity-descriptor.
	 */
	private Hashtable getEntityDescriptorDomObjectMap(WeblogicEjbJar weblogicEjbJar){
    	Hashtable entityDescriptors = new Hashtable();
    	for (Iterator i= weblogicEjbJar.getWeblogicEnterpriseBeans().iterator(); i.hasNext();) {
			WeblogicEnterpriseBean enterpriseBean= (WeblogicEnterpriseBean) i.next();
			EntityDescriptor entityDescriptor = enterpriseBean.getEntityDescriptor();
			if(entityDescriptor != null) {
				entityDescriptors.put(enterpriseBean.getEjbName().getValue(), entityDescriptor);			
			}
		}
		return entityDescriptors;			
	}
	
	public Hashtable getRelationshipMap(EjbJar originalEjbJar){
	    // Built once from the first EjbJar passed in; later calls return the cached map whatever
	    // argument they get. Keys are relationship names.
	    if(relationshipMap == null){	
			Vector relationships = originalEjbJar.getRelationships().getRelationships();
			relationshipMap = new Hashtable(relationships.size());
			for (Iterator i= relationships.iterator(); i.hasNext();) {
				Relationship relationship = (Relationship) i.next();
				relationshipMap.put(relationship.getRelationshipName(), relationship);
			}
	    }
		return relationshipMap;			
	}
	
	public String[] getDescriptorXmls(){
		return wlsDescriptorXmls;
	}
	
	public boolean isWebLogic(){
		return true;
	}
}
