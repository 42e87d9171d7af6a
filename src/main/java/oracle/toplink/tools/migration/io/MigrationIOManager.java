/*
 * Runs the migration over whatever the manager's settings name: an ear whose nested jars are
 * migrated one by one, a single jar, or loose descriptor files in the input directory when no
 * archive is set. Each jar follows the same order: the migratability check, staging of its source
 * descriptors, native descriptor processing by the MigrationManagerBase, migration, and writing of
 * a new jar. The set of native CMP descriptor names is stored during staging and read when the new
 * jar is written, so staging must come first. The jar counter accumulates over every jar this
 * instance migrates.
 */
package oracle.toplink.tools.migration.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipException;

import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.migration.MigrationConstants;
import oracle.toplink.tools.migration.MigrationManagerBase;

public class MigrationIOManager implements MigrationConstants {

    private MigrationManagerBase migrationMgr;
    private String archiveName = null;
    private String inputDir;
    private String outputDir;
    private MigrationIOHelper helper;
    /**
     * Number of jars migrated by this instance; it is never reset, so operateEar's result and the
     * multiple-jar WebLogic check see every jar migrated so far.
     */
    private int jarCounter = 0;
    /**
     * Native CMP descriptor names from preProcessNativeDescriptor; set during staging and used to
     * leave those entries out of the new jar.
     */
    private Set nativeCmpXmls;

    public MigrationIOManager(MigrationManagerBase migrationMgr) {
	this.migrationMgr = migrationMgr;
	this.inputDir = migrationMgr.getInputDir();
	this.outputDir = migrationMgr.getOutputDir();
	this.archiveName = migrationMgr.getArchiveFileName();
	this.helper = new MigrationIOHelper();
    }

    /**
     * Main Loop: Read in the descriptor xmls (ejb-jar.xml, weblogic-ejb-jar.xml)
     * and native CMP descriptors; migrate the beans; output toplink-ejb-jar.xml
     * to jar's META-INF dir or the output directory
     */
    public boolean operateIO() {
	// Stays false when the archive name ends in neither the ear nor the jar extension, since
	// neither branch runs.
	boolean isJarMigratable = false;
	if (archiveName != null) {
	    File entryFile = helper.getFile(inputDir, archiveName);
	    if (this.archiveName.endsWith(EAR_EXTENSION_POSTFIX)) {
		// handle ear case
		isJarMigratable = operateEar(entryFile);
		if (!isJarMigratable)
		    AbstractSessionLog.getLog().log(
			    SessionLog.INFO, "no_jar_entry_migratable_in_ear",
			    archiveName);
	    } else if (this.archiveName.endsWith(JAR_EXTENSION_POSTFIX)) {
		// handle jar case
		JarFile jarFile = null;

		try {
		    // The second argument turns off signature verification when the jar is opened.
		    jarFile = new JarFile(entryFile, false);
		} catch (ZipException e) {
		    throw new RuntimeException(e);
		} catch (IOException e) {
		    throw new RuntimeException(e);
		}

		isJarMigratable = operateJar(jarFile);
	    }
	} else {
	    // handle xml files, weblogic-ejb-jar.xml and ejb-jar.xml
	    isJarMigratable = operateXml();
	}
	return isJarMigratable;
    }

    /**
     * EJB jars are packaged within EJB module ear file, operate them
     */
    public boolean operateEar(File archiveFile) {
	JarFile archive = null;
	JarOutputStream archiveOutput = null;

	try {
	    archive = new JarFile(archiveFile, false);
	} catch (ZipException e) {
	    throw new RuntimeException(e);
	} catch (IOException e) {
	    throw new RuntimeException(e);
	}

	try {
	    // The rewritten ear keeps the source ear's file name and is written, unstaged, into the
	    // output directory.
	    archiveOutput = new JarOutputStream(new FileOutputStream(MigrationIOHelper.getOutputFile(MigrationIOHelper.getJarFileName(archive), outputDir, false)));
	    for (Enumeration entries = archive.entries(); entries.hasMoreElements();) {
		JarEntry entry = (JarEntry) entries.nextElement();
		operateEarEntry(archive, entry, archiveOutput);
	    }
	} catch (IOException e) {
	    throw new RuntimeException(e);
	} finally {
		// Both the output stream and the source ear are closed in finally, even when an entry
		// fails.
		if (archiveOutput != null)
	    MigrationIOHelper.closeOutputStream(archiveOutput);
		if (archive != null)
	    MigrationIOHelper.closeZipFile(archive);
	}

	// True once any jar has been migrated by this instance, as counted by buildMigratedJarFile.
	return getJarCounter() >= 1;
    }

    protected void operateEarEntry(JarFile ear, JarEntry entry, JarOutputStream jos) {
	JarFile embedJar = null;
	// Only entries ending in the jar extension are tried; each is first extracted into the staging
	// directory so it can be opened as a JarFile from disk.
	if (entry.getName().endsWith(JAR_EXTENSION_POSTFIX)) {
	    File jarFileContainer = helper.writeJarEntryIntoFile(entry, ear, outputDir, true);
	    try {
		embedJar = new JarFile(jarFileContainer, false);
	    } catch (IOException e) {
		throw new RuntimeException(e);
	    }

	    File migratedJar = null;
	    try {
		// The nested jar is closed in finally even when migration throws; a null result means the
		// jar was skipped.
		migratedJar = buildMigratedJarFile(embedJar);
	    } finally {
		MigrationIOHelper.closeZipFile(embedJar);
	    }
	    if (migratedJar == null) {
	    	// An unmigrated jar is copied byte for byte with its original header.
	    	helper.copyEntryInto(jos, ear, entry);
	    } else {
	    	AbstractSessionLog.getLog().log(SessionLog.INFO, "jar_entry_has_been_migrated", MigrationIOHelper.getJarFileName(embedJar), archiveName);
			// The replacement entry is read back from the migrated jar in the output directory and
			// named by that file's simple name, e.g. an ear entry ejb/beans.jar is replaced by an
			// entry beans.jar.
			JarEntryContext newEntryContext = helper.buildEntryContextForMigratedJar(migratedJar);
			helper.writeEntryInto(jos, newEntryContext);
	    }
	} else {
	    helper.copyEntryInto(jos, ear, entry);
	}

    }

    /**
     * Migrates a single EJB jar; returns true if a migrated jar has been
     * written to the output directory
     */
    public boolean operateJar(JarFile jarFile) {
    	// The jar is closed here whether or not it was migrated.
    	File migratedJar = buildMigratedJarFile(jarFile);
    	MigrationIOHelper.closeZipFile(jarFile);
    	return migratedJar != null;
    }
    
    /**
     * Returns null and writes nothing when the jar lacks a required descriptor, already holds
     * toplink-ejb-jar.xml, or the manager finds no native CMP definition after staging; otherwise
     * it returns the new jar, written under the source jar's name in the unstaged output
     * directory.
     */
    private File buildMigratedJarFile(JarFile jarFile) {
	// check again for the presumed post-CMP-EJB jar
        if (!helper.isJarMigratable(jarFile, migrationMgr.getDescriptorXmls())) return null;

        // Staging must come before processNativeDescriptor, and it also fills nativeCmpXmls, which
        // the final write reads.
        preOperateDescriptorXmlJarEntries(jarFile);

        // process native CMP beans descriptors
        migrationMgr.processNativeDescriptor();

        if (!migrationMgr.isNativeCmpDefined()) return null;

        // Counted only after the CMP check passes, so skipped jars do not count.
        increaseJarCounter();

        // From the second migrated jar on, a WebLogic run with an orion-ejb-jar.xml in the input
        // directory is refused with MigrationUtilityException; that single input file would
        // otherwise be staged for every jar.
        if(this.getJarCounter() > 1){
            if(migrationMgr.isWebLogic() && helper.isFileExisted(inputDir, ORION_EJB_JAR_XML)){
                throw MigrationUtilityException.multipleWlsMigratableJarsWithInputOrionXmlNotSupported(archiveName);
            }
        }

        // Metadata is keyed by the jar name without its extension, e.g. beans for beans.jar.
        migrationMgr.migrate(migrationMgr.buildMetaData(migrationMgr.getDescriptorDomMap(), helper.getJarName(jarFile)));

        File migratedJarFile = MigrationIOHelper.getOutputFile(MigrationIOHelper.getJarFileName(jarFile), outputDir, false);
        // Writes the new jar; the source jar is closed inside that call.
        postOperateDescriptorXmlJarEntries(jarFile, migratedJarFile);
        return migratedJarFile;
    }

    /**
     * Read in and perform migration on these xml files: ejb-jar.xml and
     * weblogic-ejb-jar.xml
     */
    public boolean operateXml() {
        // Same order as the jar path, but inputs come from the input directory, the metadata gets
        // a null jar name, and results go to the output directory as separate files.
        preOperateDescriptorXmlFiles();
        // process native CMP beans descriptors
        migrationMgr.processNativeDescriptor();

        if (!migrationMgr.isNativeCmpDefined()) return false;

        migrationMgr.migrate(migrationMgr.buildMetaData(migrationMgr.getDescriptorDomMap(), null));

        postOperateDescriptorXmls();

        return true;
    }

	/**
	 * Writes the source descriptors of the jar to the stage directory
	 */
	protected void preOperateDescriptorXmlJarEntries(JarFile jarFile) {
		// The jar's loader is installed before any descriptor is read or processed.
		helper.setJarClassLoader(jarFile);

		// outputs weblogic-ejb-jar.xml
		if (migrationMgr.isWebLogic()) {
			JarEntry wlsDescriptorXmlEntry = helper.getDescriptorXmlEntry(
					jarFile, WLS_EJB_JAR_XML_ENTRY);
			// For WebLogic, weblogic-ejb-jar.xml is staged under its in-jar path.
			outputDescXML(WLS_EJB_JAR_XML_ENTRY, 
					helper.getJarEntryBytes(jarFile, wlsDescriptorXmlEntry) ,
					true);
		}

		// A listed native descriptor missing from the jar stops the run with
		// MigrationUtilityException.
		setNativeCmpXmls(migrationMgr.preProcessNativeDescriptor());
		// outputs native cmp descriptors
		for (Iterator iter = getNativeCmpXmls().iterator(); iter.hasNext();) {
			String fileName = (String) iter.next();
			JarEntry cmpDescriptorEntry = jarFile.getJarEntry(fileName);
			if (cmpDescriptorEntry == null) {
				throw MigrationUtilityException
						.cmpDescriptorFileNotFoundInJar(
								MigrationIOHelper.getJarFileName(jarFile),
								fileName);
			}
			outputDescXML(fileName, 
					helper.getJarEntryBytes(jarFile, cmpDescriptorEntry),
					true);
		}

		// outputs ejb-jar.xml
		JarEntry ejbDescriptorXmlEntry = helper.getDescriptorXmlEntry(jarFile,
				EJB_JAR_XML_ENTRY);
		outputDescXML(EJB_JAR_XML_ENTRY,
				helper.getJarEntryBytes(jarFile, ejbDescriptorXmlEntry),
				true);

		// outputs orion-ejb-jar.xml
		if (!migrationMgr.isOc4j()
				&& helper.isFileExisted(inputDir, ORION_EJB_JAR_XML)) {
			// For a target other than OC4J, an orion-ejb-jar.xml found in the input directory, not
			// in the jar, is staged as well.
			try {
				outputDescXML(ORION_EJB_JAR_XML_ENTRY, 
					helper.getFileBytes(helper.getFile(inputDir,
					ORION_EJB_JAR_XML)),
					true);
			} catch (FileNotFoundException e) {
			throw MigrationUtilityException
					.wlsCmpDescriptorFileNotFound(
							ORION_EJB_JAR_XML, inputDir, e);
			}
		}
	}

	/**
	 * When successfully post-processing a jar, the entries in the jar should
	 * something like this:
	 * META-INF : ejb-jar.xml | orion-ejb-jar.xml |
	 * toplink-ejb-jar.xml rest of the jar entries
	 */
	protected void postOperateDescriptorXmlJarEntries(JarFile jarFile,
				File migratedJarFile) {
		JarOutputStream jos = null;
		try {
			// The new jar goes to a fresh file, replacing any earlier one at that path.
			jos = new JarOutputStream(new FileOutputStream(migratedJarFile));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		try {
			Enumeration jarEntries = jarFile.entries();
			for (; jarEntries.hasMoreElements();) {
				JarEntry aJarEntry = (JarEntry) jarEntries.nextElement();
				// Native CMP descriptors and weblogic-ejb-jar.xml are dropped; every other entry
				// is rebuilt from its bytes with a new size, CRC and DEFLATED method, keeping its
				// name but no other header field.
				if(!getNativeCmpXmls().contains(aJarEntry.getName()) 
						&& !aJarEntry.getName().equals(WLS_EJB_JAR_XML_ENTRY)){
						JarEntryContext newEntryContext = MigrationIOHelper.buildEntryContextForBytes(aJarEntry.getName(), helper.getJarEntryBytes(jarFile, aJarEntry));
						helper.writeEntryInto(jos, newEntryContext);
					}
				}

			// copies orion-ejb-jar.xml
			JarEntryContext orionEntryContext = MigrationIOHelper.buildEntryContextForBytes(ORION_EJB_JAR_XML_ENTRY, migrationMgr.getOutputOrionDescriptorFileBytes());
			helper.writeEntryInto(jos, orionEntryContext);
			// copies toplink-ejb-jar.xml
			JarEntryContext toplinkEntryContext = MigrationIOHelper.buildEntryContextForBytes(TL_EJB_JAR_XML_ENTRY, migrationMgr.getToplinkDescriptorBytes());
			helper.writeEntryInto(jos, toplinkEntryContext);

			// The source jar is closed here only on success; jos is closed in every case.
			MigrationIOHelper.closeZipFile(jarFile);
		} finally {
			MigrationIOHelper.closeOutputStream(jos);
		}
	}

	/**
	 * Copies the source descriptor files from the input directory to the
	 * stage directory
	 */
	protected void preOperateDescriptorXmlFiles() {
		// outputs weblogic-ejb-jar.xml
		if (migrationMgr.isWebLogic()) {
			try {
				outputDescXML(WLS_EJB_JAR_XML_ENTRY, helper
						.getFileBytes(helper.getFile(inputDir,
								WLS_EJB_JAR_XML)), true);

			} catch (FileNotFoundException e) {
				throw MigrationUtilityException
						.wlsCmpDescriptorFileNotFound(
								WLS_EJB_JAR_XML, inputDir, e);
			}
		}

		// A listed native descriptor missing from the input directory stops the run with
		// MigrationUtilityException.
		setNativeCmpXmls(migrationMgr.preProcessNativeDescriptor());
		// outputs native cmp descriptors
		for (Iterator iter = getNativeCmpXmls().iterator(); iter.hasNext();) {
			String nativeCmpXmlFile = (String) iter.next();
			// A native descriptor name may include an in-jar folder: the file is read from the
			// input directory by its bare name, e.g. x.xml, but staged under the full name, e.g.
			// META-INF/x.xml.
			String fileName = MigrationIOHelper.stripFileNameOffPath(nativeCmpXmlFile);
			try {
				outputDescXML(nativeCmpXmlFile, helper.getFileBytes(helper.getFile(inputDir, fileName)), true);
			} catch (FileNotFoundException e) {
				throw MigrationUtilityException.wlsCmpDescriptorFileNotFound(nativeCmpXmlFile, inputDir, e);
			}
		}

		// outputs ejb-jar.xml
		try {
			// A missing ejb-jar.xml is reported through the same wlsCmpDescriptorFileNotFound
			// exception as the other inputs.
			outputDescXML(EJB_JAR_XML_ENTRY, helper.getFileBytes(helper.getFile(inputDir, EJB_JAR_XML)), true);
		} catch (FileNotFoundException e) {
			throw MigrationUtilityException.wlsCmpDescriptorFileNotFound(EJB_JAR_XML, inputDir, e);
		}

		// outputs orion-ejb-jar.xml
		if (!migrationMgr.isOc4j() && helper.isFileExisted(inputDir, ORION_EJB_JAR_XML)) {
			try {
				outputDescXML(ORION_EJB_JAR_XML_ENTRY, helper.getFileBytes(helper.getFile(inputDir, ORION_EJB_JAR_XML)), true);
			} catch (FileNotFoundException e) {
				throw MigrationUtilityException.wlsCmpDescriptorFileNotFound(ORION_EJB_JAR_XML, inputDir, e);
			}
		}
	}

    /**
     * When successfully post-processing xml files, the destination
     * descriptor files are copied to the output directory
     */
    protected void postOperateDescriptorXmls() {
        // copy toplink-ejb-jar.xml
        outputDescXML(TL_EJB_JAR_XML, migrationMgr.getToplinkDescriptorBytes(), false);
        // Written unstaged by bare name into the output directory; a null byte array skips the
        // file.
        outputDescXML(ORION_EJB_JAR_XML, migrationMgr.getOutputOrionDescriptorFileBytes(), false);
        // copy ejb-jar.xml
        try{
            // ejb-jar.xml is copied unchanged from the input directory.
            outputDescXML(EJB_JAR_XML, helper.getFileBytes(helper.getFile(inputDir, EJB_JAR_XML)), false);
        }catch(FileNotFoundException e){
            throw new RuntimeException(e);
        }
    }

    public void outputDescXML(String entryName, byte[] entryBytes, boolean staged){
    	// Every descriptor write goes through the helper with this manager's output directory.
    	helper.outputDescXML(entryName, entryBytes, staged, outputDir);
    }

	public Set getNativeCmpXmls() {
		return nativeCmpXmls;
	}

	public void setNativeCmpXmls(Set nativeCmpXmls) {
		this.nativeCmpXmls = nativeCmpXmls;
	}

	public int getJarCounter() {
		return jarCounter;
	}

	public void increaseJarCounter() {
		this.jarCounter++;
	}
}
