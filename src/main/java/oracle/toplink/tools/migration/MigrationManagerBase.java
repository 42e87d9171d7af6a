package oracle.toplink.tools.migration;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.DefaultSessionLog;
import oracle.toplink.logging.JavaLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.logging.SessionLogEntry;
import oracle.toplink.sessions.Project;
import oracle.toplink.sessions.Session;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.migration.api.EntityMappingMetaData;
import oracle.toplink.tools.migration.io.MigrationIOHelper;
import oracle.toplink.tools.migration.io.MigrationIOManager;
import oracle.toplink.tools.migration.migrator.ProjectMigrator;
import oracle.toplink.tools.workbench.ProjectClassGenerator;
import oracle.toplink.workbench.mappingsio.ReadOnlyFilesException;

/**
 *
 * <p><b>Purpose</b>:   General persistence manager migration tool purpose is to migrate the O/R
 *					 mapping meta-data from an application server to TopLink descriptors
 *                   which are used by runtime to do the actual O/R mapping
 */
public abstract class MigrationManagerBase implements MigrationConstants {
    //The input archive file name
    protected String archiveFileName = null;
    
    //The parent directory of the archive file
    //Default one is the current directory
    protected String inputDir = ".";

    //The classpath entries list
    protected List cpEntries;

    //output directory
    protected String outputDir = null;

    //runtime output the log file here
    protected FileHandler fileHandler = null;

    //Whether the input is given as XML descriptor files instead of an archive
    protected boolean isInputXmlFiles = false;
    
    //toplink domain descriptors
    private byte[] toplinkDescriptorBytes;

    //tlProject
    protected Project tlProject = null;
    
    protected Hashtable builderMap = new Hashtable();

    //The generated MW project files
    private List workbenchDir = new ArrayList(1);

    //Whether verbose logging is sent to the console
    protected static boolean isLoggingVerbose = false;

    protected Processor processor;

    /**
     * Perform the migration
     */
    public void run(String[] args) {
        // A migration that reports failure, or any Throwable from argument processing, logging
        // setup or migration, or from cleanup, turns the exit code to 1.
        boolean isSuccessful = true;
        try {
            //process the command line arguments
            processArguments(args);

            initLogger();

            //migrate 
            isSuccessful = startMigration();
            printCompletionMessage(isSuccessful);
        }  catch (Throwable t) {
            isSuccessful = false;
            t.printStackTrace();
        } finally {
            try {
                // Runs even after a failure; cleanup closes fileHandler unless initLogger never
                // made it.
                cleanup();
            } catch (Throwable t) {
                isSuccessful = false;
                t.printStackTrace();
            }

        }

        //main exit code 0 mens ok, 1 means error
        int retValue;
        if (isSuccessful) {
            retValue = 0;
        } else {
            retValue = 1;
        }
        // Terminates the JVM, so run is meant to be the last call of a command-line entry point.
        System.exit(retValue);

    }


    /**
     * Process command line arguments
     */
    public void processArguments(String[] args) {
        // Starts at index 1, so args[0] is never parsed here; it is left for the caller, such as
        // the source server selector.
        for (int i = 1; i < args.length; i++) {
            processArgument(args[i]);
        }

        // Runs only after every argument is applied, so checks see the final values when a flag is
        // repeated.
        verifyArguments();
    }

    /**
     * Process an one command line argument
     */
    protected void processArgument(String arg) {
        // input archive file name
        if (arg.startsWith(ARCHIVE_FILE_FLAG)) {
            // The value is the rest of the argument after the flag, e.g. "-afoo.jar" sets
            // "foo.jar".
            setArchiveFileName(arg.substring(ARCHIVE_FILE_FLAG.length()));
            // input XML directory/
        } else if (arg.startsWith(INPUT_DIRECTORY_FLAG)) {
            setInputDir(arg.substring(INPUT_DIRECTORY_FLAG.length()));
            // input XML flag
        } else if (arg.startsWith(XML_INPUT_FLAG)) {
            setIsInputXmlFiles(true);
            // output directory
        } else if (arg.startsWith(OUTPUT_DIR_FLAG)) {
            setOutputDir(arg.substring(OUTPUT_DIR_FLAG.length()));
            //is loggin verbose?
        } else if (arg.startsWith(VERBOSE)) {
            setIsLoggingVerbose(true);
        } else {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "invalid_command_line_argument", arg);
            // Any unrecognized argument ends the process with exit status -1.
            printUsageAndExit();
        }
    }

    /**
     * Checks if command line arguments are valid
     */
    protected void verifyArguments() {

        //Check if output dir defined, if not, warn user and exit
        if ((outputDir == null)) {
            // The checks run in this order because later ones dereference outputDir and use
            // inputDir; printUsageAndExit stops the JVM, so later checks never see invalid values.
            AbstractSessionLog.getLog().warning("must_define_migration_output_dir");
            printUsageAndExit();
        }
        
        //Check if output dir is valid, if not, warn user and exit
        if (!MigrationIOHelper.isDirectory(outputDir)) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "migration_output_dir_not_valid", outputDir);
            printUsageAndExit();
        }
        
        //Check if intput dir is valid, if not, warn user and exit
        if (!MigrationIOHelper.isDirectory(inputDir)) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "migration_input_dir_not_valid", inputDir);
            printUsageAndExit();
        }

        //Check if input and oupt dir the same, if yes, warn user and exit
        if (outputDir.equals(inputDir)) {
            AbstractSessionLog.getLog().warning("input_and_output_dir_be_different");
            printUsageAndExit();
        }


        //Check if input archive file name format correct, if not, warn user and exit
        if (archiveFileName != null && !archiveFileName.endsWith(JAR_EXTENSION_POSTFIX) &&
            !archiveFileName.endsWith(EAR_EXTENSION_POSTFIX)) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "input_archive_format_not_supported", archiveFileName);
            printUsageAndExit();
        }

        //Check if input archive file existed, if not, warn user and exit
        if (archiveFileName != null && !MigrationIOHelper.isFileExisted(inputDir, archiveFileName)) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "archive_not_found_in_input", archiveFileName, inputDir);
            printUsageAndExit();
        }

        //Check if both archive and XML input are defined, if yes, warn user and exit
        if (archiveFileName != null && isInputXmlFiles) {
            AbstractSessionLog.getLog().warning("input_not_both_archive_and_xml");
            printUsageAndExit();
        }

        //Check if neither archive or XML are defined in the command line
        if ((archiveFileName == null) && (!isInputXmlFiles)) {
            AbstractSessionLog.getLog().warning("input_at_least_either_archive_or_xml");
            printUsageAndExit();
        }

        //Check if ejb-jar.xml existed, if not, warn user and exit
        if (isInputXmlFiles && !MigrationIOHelper.isFileExisted(inputDir, EJB_JAR_XML)) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "ejb_jar_xml_not_found_in_input", inputDir);
            printUsageAndExit();
        }

        //If user want to generate runtime metatdata file, which is toplink-ejb-jar.xml
        //need to make sure that it not exist in the input directory
        if (isInputXmlFiles && MigrationIOHelper.isFileExisted(inputDir, TL_EJB_JAR_XML)) {
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "toplink_ejb_jar_xml_found_in_input", inputDir);
            printUsageAndExit();
        }

    }


    /**
     * Initialize Java Logging
     */
    public void initLogger() {

        // Use the oracle.toplink logger and avoid recording TopLink logs in the parent handlers
        Logger logger = Logger.getLogger("oracle.toplink");
        // Keeps tool logs out of the root console handler, so they are not printed twice next to
        // the handler added below.
        logger.setUseParentHandlers(false);

        // Log file path comes from getLogFileName, so each subclass names its own log.
        File logFile = MigrationIOHelper.getOutputFile(getLogFileName(), outputDir, false);

        try {
            //create a file handler and log to output/logfile.log
            //simply override existing one
            fileHandler = new FileHandler(logFile.getAbsolutePath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        //set the formatter
        fileHandler.setFormatter(new SimpleFormatter());
        logger.addHandler(fileHandler);

        //create a console handler
        ConsoleHandler consoleHandler = new ConsoleHandler();

        // more verbose logging
        if (isLoggingVerbose()) {
            // this will set the level on the handler so that verbose logs are sent to the console
            consoleHandler.setLevel(Level.FINER);
        } else {
            consoleHandler.setLevel(Level.INFO);
        }

        //add the console handler to the logger
        logger.addHandler(consoleHandler);

        // need to set the level on the oracle.* category, otherwise the level on the handlers
        // will have no effect (instead the default category level of INFO will be used)
        logger.setLevel(Level.ALL);

        // Sends TopLink session logging through java.util.logging, so the handlers above receive
        // it.
        AbstractSessionLog.setLog(new JavaLog());
    }

    /**
     * Perform the creation and initialization of the processor, parsing the native descriptors and then
     * migrating to TopLink
     */
    public boolean startMigration() {
        return startMigration(null);
    }


    /**
     * Perform the creation and initialization of the processor, parsing the native descriptors and then
     * migrating to TopLink
     */
    public boolean startMigration(ClassLoader loader) {
        // Remembers the shared ConversionManager loader so a caller-supplied loader applies only
        // during this migration.
        ClassLoader originalLoader = ConversionManager.getDefaultManager().getLoader();
        if (loader != null) {
            ConversionManager.getDefaultManager().setLoader(loader);
        }
        MigrationIOManager migrationIOManager = new MigrationIOManager(this);
        boolean wasSuccessful = migrationIOManager.operateIO();
        // Not in a finally block, so if operateIO throws, the custom loader stays installed.
        ConversionManager.getDefaultManager().setLoader(originalLoader);
        return wasSuccessful;
    }

    /**
     * Clean up
     * 1. clean up the staging directory.
     */
    protected void cleanup() {
        //close the fileHandler so the log .lck file can be removed
        removeLoggerLockFile();

        //clean up the staging directory
        //The staging directory is where the packaging intermediate files
        //are stored.
        File stageDir = MigrationIOHelper.getOutputDirectory(outputDir, true);
        // Removes only the staging directory; the generated output stays.
        MigrationIOHelper.removeDirectory(stageDir, true);

    }

    /**
     * Remove the logger lock file
     */
    private void removeLoggerLockFile() {
        // Must close before deleting, since the handler holds the lock file.
        if (fileHandler != null) fileHandler.close();
        File lckFile = MigrationIOHelper.getOutputFile(getLogFileName() + ".lck", outputDir, false);
        if (lckFile.exists()) {
            lckFile.delete();
        }
    }

    /**
     * Print an message informing the results of the migration tool to the user
     */
    protected void printCompletionMessage(boolean isSuccessful) {
        String outputDirPath;
        try {
            // Resolved before the result is printed so the user sees an absolute, canonical output
            // path.
            outputDirPath = MigrationIOHelper.getOutputDirectory(outputDir, false).getCanonicalPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        if (isSuccessful) {
            AbstractSessionLog.getLog().info("migration_successful");
            //print the generated MW Project directories			
            for (Iterator i = workbenchDir.iterator(); i.hasNext();) {
                AbstractSessionLog.getLog().log(SessionLog.INFO, "mw_project_generated_and_under", i.next());
            }
        } else {
            AbstractSessionLog.getLog().warning("migration_failed");
        }
        //Output the log file full path
        AbstractSessionLog.getLog().log(SessionLog.INFO, "log_file_under_output_dir", getLogFileName(), outputDirPath);
    }

    /**
     * Migrate the object-relational mapping meta-data extracted from source application server proprietary
     * descriptor files, e.g, ejb-jar.xml, orion-ejb-jar.xml,
     * weblogic-ejb-jar.xml, etc to TopLink descriptors
     */
    public void migrate(EntityMappingMetaData metaData) {

        // pass the MetaData to descriptor migrator
        ProjectMigrator migrator = new ProjectMigrator(metaData);

        //migrate the runtime descriptor
        migrator.migrate();

        //get the runtime descriptors
        toplinkDescriptorBytes = migrator.streamXMLDescriptor();

        //get the migrated TopLink Project
        tlProject = migrator.getTlProject();

        //generate project class if asked
        String generateProjectClass = System.getProperty("toplink.migrationtool.generateProjectClass");
        // Project class generation is opt-in: it runs only when the property is exactly "true".
        if (generateProjectClass != null && generateProjectClass.equals(TRUE)) {
            ProjectClassGenerator projectGen = new ProjectClassGenerator(tlProject, TOPLINK, "TLProject");
            projectGen.generate();
        }


        //Generate the MW project unless the property is set to false
        String generateMWProject = System.getProperty("toplink.migrationtool.generateWorkbenchProject");
        // Workbench project generation is opt-out: it runs unless the property is exactly "false".
        if (generateMWProject == null || !generateMWProject.equals(FALSE)) {
            convertAndWriteoutMWProject(tlProject, metaData.getJarName());
        }

    }

    /**
     * Converts the migrated TopLink Project to a MW Project Aggregate
     */
    public void convertAndWriteoutMWProject(Project tlProject, String zipFileStripName) {
        //convert the TopLink project to the MW project
        RuntimeCMPProjectToMWProjectConverter converter = new RuntimeCMPProjectToMWProjectConverter();
        converter.convertProject(tlProject, outputDir, zipFileStripName, getCpEntries(), isEjbJar20());
        File zipFile = null;// The resulting zip file which contains the MW Project
        try {
            // Writing fails with ReadOnlyFilesException when the output directory already holds a
            // project; this is rethrown as unchecked so run reports a failure.
            zipFile = converter.writeMWProjectFile(outputDir, zipFileStripName);
        } catch (ReadOnlyFilesException e) {
            throw new RuntimeException("Must choose a directory that does not already contain an MW project", e);
        }

        // Record the canonical path of the generated MW project
        try {
            // Paths are collected so printCompletionMessage can list each generated project.
            workbenchDir.add(zipFile.getCanonicalPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Pre-processes the native descriptors through the processor
     */
    public Set preProcessNativeDescriptor() {
        // A fresh processor for each jar, so no jar's descriptors outlive it.
        initProcessor();
        return processor.preProcess();
    }

    protected abstract void initProcessor();

    /**
     * Merge different persistence meta-data into one meta-data object
     */
    public void processNativeDescriptor() {
        getProcessor().process();
    }


    public abstract EntityMappingMetaData buildMetaData(Hashtable descriptorToDomMap, String jarName);

    /**
     * Print a message showing the usage of this tool
     */
    public static void printUsageAndExit() {
        Object[] messageArgs =
                {SOURCE_APP_SERVER_PM_FLAG, OC4J_NATIVE_SOURCE_PM_NAME,
         WEBLOGIC_SOURCE_PM_NAME, INPUT_DIRECTORY_FLAG,
         ARCHIVE_FILE_FLAG, XML_INPUT_FLAG, OUTPUT_DIR_FLAG, VERBOSE};
        AbstractSessionLog.getLog().log(SessionLog.INFO, "migration_tool_usage", messageArgs);
        AbstractSessionLog.getLog().info("migration_tool_usage_exmaple");
        // Exits with -1 even when called from inside run, so run's own exit code is never reached.
        System.exit(-1);
    }

    public abstract String[] getDescriptorXmls();

    protected abstract String getLogFileName();

    /**
     * Getters and setters
     */
    public byte[] getToplinkDescriptorBytes() {
        return toplinkDescriptorBytes;
    }

    public String getArchiveFileName() {
        return archiveFileName;
    }

    public void setArchiveFileName(String archiveFileName) {
        this.archiveFileName = archiveFileName;
    }

    public String getOutputDir() {
        return outputDir;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setShouldLog(boolean shouldLog) {
        if (!shouldLog) {
            // Turning logging off installs a sink that drops everything; turning it on installs a
            // DefaultSessionLog, replacing any JavaLog set by initLogger.
            AbstractSessionLog.setLog(new NoWriteLog());
        } else {
            AbstractSessionLog.setLog(new DefaultSessionLog());
        }
    }

    protected boolean isLoggingVerbose() {
        return isLoggingVerbose;
    }

    protected void setIsLoggingVerbose(boolean isLoggingVerbose) {
        // Static field, so the verbose setting is shared by every manager instance in the JVM.
        MigrationManagerBase.isLoggingVerbose = isLoggingVerbose;
    }

    public boolean isNativeCmpDefined() {
        // Reads the field directly; unlike getProcessor, this does not create the processor, so it
        // fails if none exists yet.
        return processor.isNativeCmpDefined();
    }

    public byte[] getOutputOrionDescriptorFileBytes() {
        return processor.getOutputOrionDescriptorFileBytes();
    }

    public EjbJar getEjbJar() {
        // Null until the processor has parsed ejb-jar.xml.
        return (EjbJar)getDescriptorDomMap().get(EJB_JAR_XML);
    }

    public boolean isEjbJar20() {
        return processor.isEjbJar20();
    }

    public Hashtable getDescriptorDomMap() {
        return processor.getDescriptorToDomMap();
    }

    public Project getTlProject() {
        return tlProject;
    }

    public String getInputDir() {
        return inputDir;
    }

    public void setInputDir(String inputDir) {
        this.inputDir = inputDir;
    }

    public void setCpEntries(List cpEntries) {
        this.cpEntries = cpEntries;
    }

    public boolean isInputXmlFiles() {
        return isInputXmlFiles;
    }

    public void setIsInputXmlFiles(boolean isInputXmlFiles) {
        this.isInputXmlFiles = isInputXmlFiles;
    }

    public boolean isOc4j() {
    	return false;
    }
    
    public boolean isWebLogic() {
    	return false;
    }

    public Processor getProcessor() {
        if (processor == null) {
            initProcessor();
        }
        return processor;
    }

    public List getWorkbenchDirs() {
        return workbenchDir;
    }

    /**
     * This log is used to dummy write operations.  It does nothing.
     */
    private final class NoWriteLog implements SessionLog {
        /**
         * Every method of this log does nothing or returns a neutral value, so callers never need
         * a null check.
         */
        public void log(SessionLogEntry entry) {

        }

        public void log(oracle.toplink.sessions.SessionLogEntry sessionLogEntry) {
        }

        public boolean shouldLogDebug() {
            return false;
        }

        public boolean shouldLogExceptions() {
            return false;
        }

        public boolean shouldLogExceptionStackTrace() {
            return false;
        }

        public boolean shouldPrintDate() {
            return false;
        }

        public boolean shouldPrintThread() {
            return false;
        }

        public boolean shouldPrintConnection() {
            return false;
        }

        public boolean shouldPrintSession() {
            return false;
        }

        public void setShouldLogDebug(boolean shouldLogDebug) {
        }

        public void setShouldLogExceptions(boolean shouldLogExceptions) {
        }

        public void setShouldLogExceptionStackTrace(boolean shouldLogExceptionStackTrace) {
        }

        public void setShouldPrintDate(boolean shouldPrintDate) {
        }

        public void setShouldPrintThread(boolean shouldPrintThread) {
        }

        public void setShouldPrintConnection(boolean shouldPrintConnection) {
        }

        public void setShouldPrintSession(boolean shouldPrintSession) {
        }

        public Writer getWriter() {
            // Returns a new discarding writer on each call.
            return new NoWriteWriter();
        }

        public void setWriter(Writer writer) {
        }

        public int getLevel() {
            // -1 is the level reported to callers; shouldLog returns false regardless of level.
            return -1;
        }

        public int getLevel(String category) {
            return -1;
        }

        public void setLevel(int level) {
        }

        public void setLevel(int level, String category) {
        }

        public boolean shouldLog(int level) {
            return false;
        }

        public boolean shouldLog(int level, String category) {
            return false;
        }

        public void log(int level, String message) {
        }

        public void log(int level, String message, Object param1) {
        }

        public void log(int level, String message, Object param1, Object param2) {
        }

        public void log(int level, String message, Object param1, Object param2, Object param3) {
        }

        public void log(int level, String message, Object[] params) {
        }

        public void log(int level, String message, Object[] params, boolean cr) {
        }

        public void throwing(Throwable throwable) {
        }

        public void severe(String message) {
        }

        public void warning(String message) {
        }

        public void info(String message) {
        }

        public void config(String message) {
        }

        public void fine(String message) {
        }

        public void finer(String message) {
        }

        public void finest(String message) {
        }

        public void logThrowable(int level, Throwable throwable) {
        }

        public Session getSession() {
            return null;
        }

        public void setSession(Session session) {
        }
    }

    /**
     * Writer that discards everything written to it.
     */
    private final class NoWriteWriter extends Writer {
        protected NoWriteWriter() {
        }

        protected NoWriteWriter(Object o) {
            super(o);
        }

        public void close()
        {
        }

        public void flush() {
        }

        public void write(char cbuf[], int off, int len) {
        }

        public void write(int c) {
        }

        public void write(char chars[]) {
        }

        public void write(String str) {
        }

        public void write(String str, int off, int len) {
        }
    }

    /**
     * Returns the classpath entries, creating an empty list if none were set
     * @return List
     */
    public List getCpEntries() {
        // Created on first access so callers never receive null.
        if (cpEntries == null) {
            cpEntries = new ArrayList();
        }
        return cpEntries;
    }

}
