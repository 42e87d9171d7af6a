package oracle.toplink.tools.migration.wls;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.tools.migration.MigrationProcessor;
import oracle.toplink.tools.migration.oc4j.Oc4jMigrationProcessor;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.tools.wlscmpjar.WeblogicRdbmsJar;
import oracle.toplink.tools.wlsejbjar.EntityDescriptor;
import oracle.toplink.tools.wlsejbjar.WeblogicEjbJar;
import oracle.toplink.tools.wlsejbjar.WeblogicEnterpriseBean;
import oracle.toplink.workbench.utility.string.StringTools;

import org.w3c.dom.Document;

/**
 * Weblogic migration processor.
 * It process wls descriptor's and build wls native cmp objects as well
 * as templated orion descriptors with persistent definition.
 * @see oracle.toplink.tools.migration.wls.WlsMigrationManager 
 * @see oracle.toplink.tools.migration.MigrationProcessor
 */
public class WlsMigrationProcessor extends MigrationProcessor{
	
	private byte[] outputOrionDescriptorFileBytes;
	private List entityNames;
	private Hashtable entityNameToXmlFileMap = new Hashtable();
	private Hashtable entityNameToDomMap = new Hashtable();
	/**
	 * A TreeSet keeps descriptor names unique and sorted, so each shared cmp file is parsed once
	 * and in a stable order.
	 */
	private Set wlsCmpXmls = new TreeSet();
	
	public WlsMigrationProcessor(String outputDir) {
		super(outputDir);
	}
		
	/**
	 * Prepares weblogic native cmp descriptor file names
	 * @return Set - wls cmp descriptor file names
	 * @see oracle.toplink.tools.migration.MigrationProcessor
	 */
	public Set preProcess() {
		// Parsing here also stores the weblogic-ejb-jar DOM under its key as a side effect.
		for (Iterator i = parseWlsEjbJar().getWeblogicEnterpriseBeans().iterator(); i.hasNext();) {
			WeblogicEnterpriseBean bean = (WeblogicEnterpriseBean) i.next();
			EntityDescriptor entityDescriptor = bean.getEntityDescriptor();
			if(entityDescriptor != null) {
				// Beans that name no type-storage fall back to the default descriptor path, so
				// several beans may share one file.
				String wlsCmpXml = getTypeStorageValue(bean);
				if(wlsCmpXml != null) {
					wlsCmpXmls.add(wlsCmpXml);
					entityNameToXmlFileMap.put(bean.getEjbName().getValue(), wlsCmpXml);
				} else {
					wlsCmpXmls.add(WLS_CMP_JAR_XML_ENTRY);
					entityNameToXmlFileMap.put(bean.getEjbName().getValue(), WLS_CMP_JAR_XML_ENTRY); 		
				}
			}
		}
		return wlsCmpXmls;
	}
	
	/**
	 * Parses weblogic descriptors.
	 * Checks whether native cmp is defined and builds the orion descriptor bytes if so.
	 * @see oracle.toplink.tools.migration.MigrationProcessor
	 */
	public void process() {
		// The base process runs first and fills descriptorToDomMap before the weblogic entries are
		// added.
		super.process();	
		List wlsCmpJarDomList = new ArrayList(wlsCmpXmls.size());
		List relations = new ArrayList();		
		for (Iterator iter = wlsCmpXmls.iterator(); iter.hasNext();) {
			String wlsCmpXml = (String) iter.next();
			WeblogicRdbmsJar wlsCmpJarDom = parseWlsCmpJar(wlsCmpXml);
	        wlsCmpJarDomList.add(wlsCmpJarDom);
			relations.addAll(wlsCmpJarDom.getWeblogicRdbmsRelations());
			// Keyed by the cmp beans' own names, so a bean missing from weblogic-ejb-jar.xml is
			// caught in WlsMigrationManager.buildMetaData.
			for (Iterator i = wlsCmpJarDom.getWeblogicRdbmsBeans().iterator(); i.hasNext();) {
				WeblogicRdbmsBean cmpBean = (WeblogicRdbmsBean) i.next();
				entityNameToDomMap.put(cmpBean.getEjbName().getValue(), cmpBean);
			}
		}
        // These three keys are the ones WlsMigrationManager.buildMetaData reads.
        descriptorToDomMap.put(WLS_CMP_JAR_XML, entityNameToDomMap);
		descriptorToDomMap.put(WLS_CMP_RELATIONSHIP_DOM, relations);
		descriptorToDomMap.put(WLS_CMP_JAR_DOM_LIST, wlsCmpJarDomList);	
		// The orion descriptor is produced only when every parsed bean has table maps; otherwise
		// the output bytes stay null.
		if(isWlsNativeCmpDefined(wlsCmpJarDomList)) {
			buildOutputOrionDescriptorFileBytes();
		}
		
	}
		
	/**
	 * Parses source wls ejb jar descriptor and adds wls ejb jar to descriptorToDomMap. 
	 * @return WeblogicEjbJar
	 */
	public WeblogicEjbJar parseWlsEjbJar() {
		// Weblogic descriptors may carry a doctype other than EJB 2.0, which the parser would
		// otherwise reject.
		XMLParser.allowNonEjb_2_0_DocType();
		Document document = null;
		try {
			document = XMLParser.parseXML(getDescriptorFilePathInStagingDir(WLS_EJB_JAR_XML_ENTRY), false);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		WeblogicEjbJar wlsEjbJar = new WeblogicEjbJar();
		wlsEjbJar.loadFromElement(document.getDocumentElement());
		descriptorToDomMap.put(WLS_EJB_JAR_XML, wlsEjbJar);
		return wlsEjbJar;
	}	
	
	/**
	 * Parses weblogic cmp descriptor and sets A WeblogicRdbmsJar object created from descriptor
	 * to descriptorToDomMap.
	 * In case of native cmp two wls descriptors used single instance of Dom object weblogicRdbmsJar object
	 * is meaningful on project level otherwise it represents particular entity specified in cluster 
	 * by root tag weblogic-cmp-rdbms-jar containing weblogic-rdbms-bean as inner element.  
	 * entityNameToDomMap populated during this the process method invocation.
	 * @param wlsCmpJarName the full weblogic native cmp xml file name 
	 * @return A WeblogicRdbmsJar object created from descriptor
	 */
	public WeblogicRdbmsJar parseWlsCmpJar(String wlsCmpJarName) {
		XMLParser.allowNonEjb_2_0_DocType();
		Document document = null;
		try {
			document = XMLParser.parseXML(getDescriptorFilePathInStagingDir(wlsCmpJarName), false);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
		WeblogicRdbmsJar weblogicRdbmsJar = new WeblogicRdbmsJar();
		weblogicRdbmsJar.loadFromElement(document.getDocumentElement());
		// A cmp descriptor with no beans is rejected, so every later lookup has at least one bean.
		if(weblogicRdbmsJar.getWeblogicRdbmsBeans().size() < 1) {
			throw MigrationUtilityException.noEntityDefinedInWlsCmpJar(); 			
		}  
		descriptorToDomMap.put(wlsCmpJarName, weblogicRdbmsJar);
		return weblogicRdbmsJar; 		
	}
	
	/*
	 *Test whether native definition is defined on project level i.e. maps tag is defined
	 *as inner tag of entity relative to last entity on document's list  
	 */
	protected boolean isWlsNativeCmpDefined(List wlsJars){
		// Any jar with no beans makes the whole check false.
		entityNames = new ArrayList();
		for (Iterator i = wlsJars.iterator(); i.hasNext();) {
			WeblogicRdbmsJar wlsCmpJar = (WeblogicRdbmsJar)i.next();
			List wlsCmpBeans = wlsCmpJar.getWeblogicRdbmsBeans();
			if(wlsCmpBeans != null && !wlsCmpBeans.isEmpty()) {
				for (Iterator iter = wlsCmpBeans.iterator(); iter.hasNext();) {
					WeblogicRdbmsBean cmpBean = (WeblogicRdbmsBean) iter.next();
					// Once one bean lacks table maps the flag stays false, and later jars cannot
					// set it back.
					if(isNativeCmpDefined && cmpBean.getTableMaps() == null) {
						isNativeCmpDefined = false;
						break;
					}
					entityNames.add(cmpBean.getEjbName().getValue()); 
				} 
			} else {
				return false;
			}
		}		
		return isNativeCmpDefined;
	}
	
	//Augments the orion-ejb-jar.xml found in the staging directory, or creates a template one
	private void buildOutputOrionDescriptorFileBytes() {
		String orionDescriptorFileName = getDescriptorFilePathInStagingDir(ORION_EJB_JAR_XML_ENTRY);
		File file = new File(orionDescriptorFileName);
		// An existing orion-ejb-jar.xml in the staging directory is augmented; otherwise a new
		// template is written.
		if(file.exists()){			
			augmentAndStreamOrionXml(); 	 			
		} else {
			templateAndStreamOrionXml();
		}
	}
	 
	/*
	 *Delegates to the OC4J migration processor and takes its
	 *orion-ejb-jar output  
	 */
	private void augmentAndStreamOrionXml() {
		Oc4jMigrationProcessor oc4jMigrationProcessor = new Oc4jMigrationProcessor(super.outputDir);
		oc4jMigrationProcessor.process();		
		AbstractSessionLog.getLog().info("input_orione_ejb_jar_augmented"); 
		outputOrionDescriptorFileBytes = oc4jMigrationProcessor.getOutputOrionDescriptorFileBytes();
	}
	
	/*
	 *Returns the type storage value of the bean's persistence use or
	 *persistence type, or null if none is set  
	 */
	private String getTypeStorageValue(WeblogicEnterpriseBean bean) {
		// persistence-use is checked before persistence-type, so persistence-use wins when both
		// give a type-storage.
		if(bean.getEntityDescriptor().getPersistence() != null){
			if(bean.getEntityDescriptor().getPersistence().getPersistenceUse() != null && 
			bean.getEntityDescriptor().getPersistence().getPersistenceUse().getTypeStorage() != null) {
				return bean.getEntityDescriptor().getPersistence().getPersistenceUse().getTypeStorage().getValue();				
			} else if(bean.getEntityDescriptor().getPersistence().getPersistenceType() != null && 
			bean.getEntityDescriptor().getPersistence().getPersistenceType().getTypeStorage() != null) {
				return bean.getEntityDescriptor().getPersistence().getPersistenceType().getTypeStorage().getValue();					
			}
		}
		return null;
	}
	
	//If no orion deployment descriptor exist in input then blank template is created
	//for further addition of cmp definitions.	
	private void templateAndStreamOrionXml() {
		
		// The template lists one entity-deployment element per name collected by
		// isWlsNativeCmpDefined, so that method must run first.
		final String newline = StringTools.CR;
		StringBuffer orionEjbJarXml = new StringBuffer();
		orionEjbJarXml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		orionEjbJarXml.append(newline + "<orion-ejb-jar");
		orionEjbJarXml.append(" xmlns:xsi=\"");
		orionEjbJarXml.append("http://www.w3.org/2001/XMLSchema-instance");
		orionEjbJarXml.append("\" xsi:noNamespaceSchemaLocation=\"");
		orionEjbJarXml.append(ORION_EJB_JAR_NAME_SPACE_LOC);
		orionEjbJarXml.append("\" deployment-version=\"");
		orionEjbJarXml.append(ORION_EJB_JAR_DEPLOYMENT_VERSION);
		orionEjbJarXml.append("\" schema-major-version=\"");
		orionEjbJarXml.append(SCHEMA_MAJOR_VERSION);
		orionEjbJarXml.append("\" schema-minor-version=\"");
		orionEjbJarXml.append(SCHEMA_MINOR_VERSION);
		orionEjbJarXml.append("\">");
		orionEjbJarXml.append(newline + "<enterprise-beans>");
		Iterator iter = entityNames.iterator();
		for (; iter.hasNext();) {
			String nativeCmpName = (String)iter.next();
			orionEjbJarXml.append(newline + "<entity-deployment"); 
			orionEjbJarXml.append(" name=\"" + nativeCmpName + "\"/>"); 
		}
		orionEjbJarXml.append(newline + "</enterprise-beans>");
		orionEjbJarXml.append(newline + "</orion-ejb-jar>");
	    AbstractSessionLog.getLog().info("template_orion_ejb_jar_created"); 
		outputOrionDescriptorFileBytes = (orionEjbJarXml.toString()).getBytes(StandardCharsets.UTF_8);   
	}
	
	/**
	 * @see oracle.toplink.tools.migration.MigrationProcessor
	 */
	public byte[] getOutputOrionDescriptorFileBytes() {
		return outputOrionDescriptorFileBytes;
	}	
	
	public Set getNativeCmpXmls(){
		return wlsCmpXmls;
	}
}
