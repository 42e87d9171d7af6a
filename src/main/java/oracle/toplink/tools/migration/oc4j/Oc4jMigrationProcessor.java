package oracle.toplink.tools.migration.oc4j;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.toplink.internal.helper.Helper;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.platform.xml.XMLPlatformFactory;
import oracle.toplink.platform.xml.XMLTransformer;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.tools.migration.MigrationProcessor;
import oracle.toplink.tools.orionejbjar.EnterpriseBeans;
import oracle.toplink.tools.orionejbjar.EntityDeployment;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Oc4j Migration processor does the following work:
 * 1. Make a copy out of the input ORION-EJB-JAR.XML and the opensource ejb-jar.xml;
 * 2. prune the native CMP metadata from the orion ejb jar deployment descriptor.
 */

public class Oc4jMigrationProcessor extends MigrationProcessor {
    
    /** A set of none-supported native cmp features in attributes to pruned from the original deployment descriptor. */
    public static String [] prunedAttributes =	{
        "call-timeout", 
        "exclusive-write-access", 
        "do-select-before-insert", 
        "isolation", 
        "locking-mode", 
        "update-changed-fields-only", 
        "table", 
        "location", 
        "force-update", 
        "delay-updates-until-commit",
        // Don't do duplicate data source checking in TopLink, rather just pick the last data source and report the warning.
        "pm-name", "data-source"
    };

    /** A set of none-supported native cmp features in elements to pruned from the original deployment descriptor. */
    public static String [] prunedChildElements = {
        "primkey-mapping", 
        "cmp-field-mapping", 
        "finder-method"
        };

   /**
    * This stays null until pruneOrionEjbJar runs. It also stays null when no native CMP is
    * detected, since pruning is then skipped.
    */
   private byte[] prunedOrionDescriptorBytes = null;
   /**
    * This is set before pruning, because pruneAttributes re-adds this value after stripping
    * data-source.
    */
   private String chosenDS = null;

    /**
     * Default constructor for the Oc4jMigrationProcessor.
     * @param outputDir the output dir where all output descriptor is to be generated.
     */
    public Oc4jMigrationProcessor(String outputDir) {
        super(outputDir);
    }
    
    /**
     * just copy across orion-ejb-jar.xml and get 
     * it all ready for next processor.
     * @return the set of descriptors to copy across
     */
    public Set preProcess() {
        // A sorted set, so the copy order is deterministic.
        Set unModifiedXMLs = new TreeSet();
        unModifiedXMLs.add(ORION_EJB_JAR_XML_ENTRY);
        return unModifiedXMLs;
    }
    
    //we need to override this and then process the orion-ejb-jar.xml as well.
    public void process() {
        // The base processing runs first, so the staged orion-ejb-jar.xml exists before it is
        // parsed.
        super.process();
        processOrionEjbJar();
    }
    
    /**
     * Parse the ORION descriptor file and prune its native metadata.
     */
    public void processOrionEjbJar() {
        Document doc = parseOrionEjbJarCmp();
        EnterpriseBeans orionEjbJar = EnterpriseBeans.loadFromDocument(doc);
        // The parsed orion model is registered even when no native CMP is found, so later steps
        // can still read it.
        descriptorToDomMap.put(ORION_EJB_JAR_XML, orionEjbJar);
        
        // Without native CMP the descriptor is never pruned, and prunedOrionDescriptorBytes stays
        // null.
        if (!isOrionNativeCmpDefined(orionEjbJar)){
            //don't do anything about it, leave the orion.xml alone and return.
            return;
        }
        
        // This must precede pruneOrionEjbJar, which reads chosenDS when re-adding the attribute.
        chosenDS = getChosenDatasource(orionEjbJar.getEntityDeployments());
        
        //now we prune the orion bundle of all the native metadata.
        pruneOrionEjbJar(doc);
    }
    
    /**
     * Parse the ORION deployment descriptor, and generate a DOM
     * from the ORION XML.
     * @return DOM Document
     */
    public Document parseOrionEjbJarCmp() {
        XMLParser.allowNonEjb_2_0_DocType();            
        try{
            return XMLParser.parseXML(getDescriptorFilePathInStagingDir(ORION_EJB_JAR_XML_ENTRY), 0);
        } catch(IOException e){
            throw new  RuntimeException(e);
        }
    }
    
    /**
     * Return true if native CMP features are being used, we determine this by checking if the
     * primary key mapping is defined in ORION descriptor.
     * @param orionBeans
     */
    protected boolean isOrionNativeCmpDefined(EnterpriseBeans orionBeans){
        List orionCmpBeans = orionBeans.getEntityDeployments();
        //if there is no entity beans, return immediately.
        if (orionCmpBeans == null || orionCmpBeans.isEmpty()){
            return false;
        }
        
        //a hashtable to collect the call-timeouts of the beans, which are not migrated.
        Hashtable beanCallTimeouts = new Hashtable();
        Iterator itr = orionCmpBeans.iterator();
        while(itr.hasNext()){                
            EntityDeployment entityBean = (EntityDeployment)itr.next();
            // The first bean without a primkey-mapping clears the flag. Every bean after it is
            // then scanned only to collect call-timeouts. If the first bean has a primkey-mapping,
            // the loop stops at once.
            if (isNativeCmpDefined){
                if (entityBean.getPrimkeyMapping()== null){
                    isNativeCmpDefined = false;
                    //just have to go through the rest of the beans in orion to 
                    //collect the warning message about call timeout
                } else {
                    break;
                }
            }
            // a call-timeout of 0 is not collected.
            String callTimeout = entityBean.getCallTimeout();
            // A timeout of "0" is skipped, as are missing values; "500" is recorded against the
            // bean name.
            if (callTimeout != null &&
                    !callTimeout.equals("0")){
                beanCallTimeouts.put(entityBean.getName(), callTimeout);
            }
        }
        // Call-timeout warnings are issued only when native CMP is judged absent.
        if (!isNativeCmpDefined){
            Oc4jMetaDataBuilderLogHelper.logWarningForCallTimeout(beanCallTimeouts);
        }
    	return isNativeCmpDefined;
    }
    
    /**
     * Remove all TopLink propietary attributes and elements in an ORION ejb jar descriptor.
     * @param document
     */
    public void pruneOrionEjbJar(Document document){
        // Only entity-deployment elements are pruned; other parts of the document are serialized
        // unchanged.
        NodeList entityDeployments = document.getElementsByTagName("entity-deployment");
        for(int i = 0; i< entityDeployments.getLength(); i++){
            Element entityElement = (Element)entityDeployments.item(i);
            //prune TopLink specific attributes
            pruneAttributes(entityElement, Helper.vectorFromArray(prunedAttributes));
            pruneChildElements(entityElement, Helper.vectorFromArray(prunedChildElements));
        }
        //normalize the document before serializing it
        document.normalize();
        //Serialize the cleaned up document

        XMLTransformer transformer = XMLPlatformFactory.getInstance().getXMLPlatform().newXMLTransformer();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        transformer.transform(document, os);
        // The bytes are captured here, so later changes to the document are not reflected in the
        // output.
        prunedOrionDescriptorBytes = os.toByteArray();
    }
    
    private void pruneAttributes(Element entityDeployNode, Collection pruneAttributes) {
        NamedNodeMap nodeAttrs = entityDeployNode.getAttributes();
        // walk backwards, the map is live and shrinks on removal
        for (int i = nodeAttrs.getLength() - 1; i >= 0; i--) {
            String attrName = nodeAttrs.item(i).getNodeName();
            if (pruneAttributes.contains(attrName)) {
                entityDeployNode.removeAttribute(attrName);
            }
        }
        // Every entity-deployment gets the same data-source, even one that had none before.
        if (chosenDS != null) {
            // already removed it above, now just add back the chosen one.
            entityDeployNode.setAttribute("data-source", chosenDS);
        }
    }
    
    /**
     * Prune the XML element from ORION XML.
     * @param entityDeployNode
     * @param pruneChildElements
     */
    private void pruneChildElements(Element entityDeployNode, Collection pruneChildElements){
        NodeList children = entityDeployNode.getChildNodes();
        // walk backwards, the list is live and shrinks on removal
        for(int i = children.getLength() - 1; i >= 0; i--){
            Node node = children.item(i);
            if (pruneChildElements.contains(node.getNodeName())){
                entityDeployNode.removeChild(node);
            }
        }
    }
    
    /**
     * Method for getting the bytes of the pruned output orion descriptor.
     */
    public byte[] getOutputOrionDescriptorFileBytes(){
        return prunedOrionDescriptorBytes;
    }
    
    /**
     * Datasource migration. We only pick up the one that associated with the entity beans
     * and discard the rest of them.
     * 
     * We always just use the datasource of the last entity deployment.
     */
    private String getChosenDatasource(List orionDeployments) {
        // The last deployment's data source wins, even when it is null and others are set. This
        // throws on an empty list.
        String chosenDS = ((EntityDeployment)orionDeployments.get(orionDeployments.size() - 1)).getDataSource();
        Set detectedDS = new HashSet();
        Iterator depItr = orionDeployments.iterator();
        while (depItr.hasNext()) {
            EntityDeployment dep = (EntityDeployment)depItr.next();
            if (dep.getDataSource() != null) {
                detectedDS.add(dep.getDataSource());
            }
        }
        // The warning fires only for two or more distinct non-null sources; duplicates collapse in
        // the set.
        Object[] dsArray = detectedDS.toArray();
        if (dsArray.length > 1) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "orion_multiple_datasources_detected", dsArray, chosenDS);
        }
        return chosenDS;
    }
}
