package oracle.toplink.tools.migration;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Set;

import oracle.toplink.exceptions.EJBJarXMLException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.EjbJarXMLDocument;
import oracle.toplink.tools.ejbjar.XMLParser;
import oracle.toplink.tools.migration.io.MigrationIOHelper;

/**
 *
 * <p><b>Purpose</b>:  This class defines the behaviour of a Processor required by the MigrationManagerBase
 */
public abstract class MigrationProcessor implements Processor, MigrationConstants {
    protected String outputDir;
    //Indicated if ejb is containier managed persistence or normal bean managed
    protected boolean isNativeCmpDefined = true;// Assume that cmp is defined until we find out otherwise
    /**
     * Overwritten by parseEjbJar from the ejb-jar.xml document type.
     */
    protected boolean isEjbJar20 = true;
    //Hashtable storing the current descriptor file to DOM EjbJar, or DOM EjbJar-WLSEjbJar, or DOME EjbJar-OracleEjbJar binding
    protected Hashtable descriptorToDomMap = new Hashtable(3);

    public MigrationProcessor(String outputDir){
        this.outputDir = outputDir;
    }

    /**
     * Perform pre-processing of the native descriptors before process is called
     */
    public abstract Set preProcess();

    /**
     * Merge different persistence meta-data into one meta-data object
     */
    public void process(){
        // Parse the ejb-jar.xml to DOM tree
        parseEjbJar();
    }


    /**
     * Parse the ejb-jar.xml to DOM tree
     */
    public void parseEjbJar() {
        // Parse the ejb-jar.xml
        XMLParser.allowNonEjb_2_0_DocType();
        EjbJarXMLDocument doc = null;
        try {
            try {
                AbstractSessionLog.getLog().info("validate_ejb_jar");

                // validating parse
                doc = new EjbJarXMLDocument(this.getDescriptorFilePathInStagingDir(EJB_JAR_XML_ENTRY), -2);
            } catch (EJBJarXMLException e) {
                // Validation failed: report the message to the user and
                // create a document without validation
                String exString = e.getInternalException().getCause().getMessage();
                AbstractSessionLog.getLog().log(SessionLog.WARNING, "parse_ejb_jar_with_validation_fails", exString);
                // non-validating parse
                doc = new EjbJarXMLDocument(this.getDescriptorFilePathInStagingDir(EJB_JAR_XML_ENTRY), 0);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (EJBJarXMLException e) {
            throw new RuntimeException(e);
        }
        //Build DOM tree from ejb-jar.xml
        EjbJar ejbJar = doc.getEjbJar();
        // put the parsed ejb-jar.xml into the map
        descriptorToDomMap.put(EJB_JAR_XML, ejbJar);

        //set docType
        this.setIsEjbJar20(XMLParser.isEJB20DocType(doc.getDocument()));
    }

    /**
     * Get the path for the passed in descriptor file
     */
    protected String getDescriptorFilePathInStagingDir(String fileName) {
        // Resolves the file under the staging area of outputDir.
        return MigrationIOHelper.getOutputFilePath(fileName, outputDir, true);
    }

    /**
     * Getters and setters
     */
    public boolean isNativeCmpDefined() {
        return this.isNativeCmpDefined;
    }

    public Hashtable getDescriptorToDomMap(){
        return this.descriptorToDomMap;
    }

    public boolean isEjbJar20() {
        return this.isEjbJar20;
    }

    public void setIsEjbJar20(boolean newValue) {
        this.isEjbJar20 = newValue;
    }

    public abstract byte[] getOutputOrionDescriptorFileBytes();
}
