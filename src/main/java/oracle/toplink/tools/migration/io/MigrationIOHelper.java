/*
 * Gathers the file and jar operations used by the migration: reading whole entries or files into
 * byte arrays, building deflated jar entries with size and CRC taken from their bytes, copying or
 * writing entries into a JarOutputStream, and mapping an in-jar path such as META-INF/ejb-jar.xml
 * to a file under the output directory. Output paths pass through getOutputFilePath, which builds
 * the subdirectory (optionally under the staging directory), creates it, and rejects any result
 * whose canonical path leaves the output directory. The stream helpers at the end turn each
 * checked IOException into a RuntimeException. The class has no fields; its one shared effect is
 * setJarClassLoader, which replaces the loader on the default ConversionManager.
 */
package oracle.toplink.tools.migration.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.CRC32;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import oracle.toplink.internal.helper.ConversionManager;
import oracle.toplink.logging.AbstractSessionLog;
import oracle.toplink.logging.SessionLog;
import oracle.toplink.tools.migration.MigrationConstants;

public class MigrationIOHelper implements MigrationConstants {
    /**
     * Responsibility: Checks if the jar has all the required descriptor xml file,
     * defined in migration helper, in META-INF; Also needs to make
     * sure the jar has no toplink-ejb-jar.xml in META-INF already
	 */
	public boolean isJarMigratable(JarFile jarFile, String[] descriptorXmls) {
        boolean isMigratable = true;

        // check the required ejb-jar.xml and weblogic-ejb-jar.xml
        for (int i=0; i<descriptorXmls.length; i++) {

            // A descriptor counts as present when the jar has an entry with exactly that name; the
            // first missing one is logged at FINER and ends the check with false, so later names
            // are not examined.
            boolean hasDescriptorXmlEntry = (getDescriptorXmlEntry(jarFile, descriptorXmls[i]) != null);

            if (!hasDescriptorXmlEntry) {
                AbstractSessionLog.getLog().log(SessionLog.FINER, "descriptor_xml_not_in_jar", descriptorXmls[i], getJarFileName(jarFile));
                return false;
            }
            isMigratable = isMigratable && hasDescriptorXmlEntry;
        }

        // A jar that already carries toplink-ejb-jar.xml is logged as a warning and reported not
        // migratable, even when every required descriptor is present.
        boolean hasToplinkEjbJarXml = (getDescriptorXmlEntry(jarFile, TL_EJB_JAR_XML_ENTRY) != null);

        if (hasToplinkEjbJarXml)
            AbstractSessionLog.getLog().log(SessionLog.WARNING, "toplink_ejb_jar_in_jar", getJarFileName(jarFile));

        return isMigratable && !hasToplinkEjbJarXml;
    }

    /**
     * Look for descriptor xml file in the jar file; returns null if there isn't.
     * This is used for something like
     * JarEntry entry = getDescriptorXmlEntry(jarFile, "META-INF/ejb-jar.xml");
     */
    public JarEntry getDescriptorXmlEntry(JarFile jarFile, String descriptorXmlFileName) {
	return jarFile.getJarEntry(descriptorXmlFileName);
    }

    /**
     * Reads the byte[] array of an entry in the jar file
     */
    public byte[] getJarEntryBytes(JarFile jarFile, JarEntry entry){
	// The entry stream is read to the end and closed by getBytesFromInputStream; an IOException
	// while opening it is rethrown unchecked.
	try{
	    return this.getBytesFromInputStream(jarFile.getInputStream(entry));
	}catch(IOException e){
	    throw new RuntimeException(e);
	}
    }

    /**
     * Only a missing or unopenable file is reported as the checked FileNotFoundException; read
     * errors later on arrive as RuntimeException from readBytes.
     */
    public byte[] getFileBytes(File file) throws FileNotFoundException{
	InputStream fis = new FileInputStream(file);
	return this.getBytesFromInputStream(fis);
    }

    /**
     * Joins with the platform separator, e.g. path in and name ejb-jar.xml give in/ejb-jar.xml on
     * Unix; the file is neither checked nor created.
     */
    public File getFile(String path, String fileName){
	StringBuffer sb = new StringBuffer(path);
	sb.append(File.separator);
	sb.append(fileName);
	return new File(sb.toString());
    }

    /**
     * Drops the last four characters of the simple file name, e.g. beans.jar becomes beans, so the
     * name must end in a four-character extension such as .jar.
     */
    public String getJarName(JarFile jar){
	String fileName = getJarFileName(jar);
	return fileName.substring(0, fileName.length() - 4);
    }

    /**
     * Get the name of the jar of the jar file
     * @param jarFile
     *        , jar file
     * @return String
     *         ,name of the jar
     */
    public static String getJarFileName(JarFile jarFile) {
        // JarFile.getName returns the path the jar was opened with; only the part after the last
        // platform separator is kept, e.g. /tmp/in/beans.jar gives beans.jar, and a name without a
        // separator is returned unchanged.
        String fullJarFileName = jarFile.getName();
        int jarFileNameIndex = fullJarFileName.lastIndexOf(File.separator);
        if (jarFileNameIndex != -1) {
            fullJarFileName = fullJarFileName.substring(jarFileNameIndex + 1);
        }
        return fullJarFileName;
    }

    private byte[] getBytesFromInputStream(InputStream is){
	int bytesRead = 0;
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	byte[] buffer = new byte[BUFFER_SIZE];

	try{
	    // readBytes returns -1 at end of stream, so the loop copies buffer-sized chunks until
	    // then; the input stream is closed in finally even when a read throws.
	    while((bytesRead = this.readBytes(is, buffer)) > 0){
		baos.write(buffer, 0, bytesRead);
	    }
	}finally{
	    closeInputStream(is);
	}

	// The array is taken before the close below, and closing a ByteArrayOutputStream leaves its
	// data intact.
	byte[] bytes = baos.toByteArray();

	// close streams
	closeOutputStream(baos);

	return bytes;
    }

    /**
     * Loads the migrated jar from disk into a new entry named by the file's simple name, e.g.
     * /out/beans.jar becomes entry beans.jar.
     */
    public JarEntryContext buildEntryContextForMigratedJar(File jarFileContainer){
	try{
	    byte[] jarBytes = getFileBytes(jarFileContainer);
	    return buildEntryContextForBytes(jarFileContainer.getName(), jarBytes);
	}catch(FileNotFoundException e){
	    throw new RuntimeException(e);
	}
    }

    public static JarEntryContext buildEntryContextForBytes(String entryName, byte[] bytes){
	// Null content yields no context, and writeEntryInto skips a null context, so a descriptor
	// that was not produced is simply left out of the jar.
	if(bytes == null) return null;

	// Size and CRC are computed from the full byte array, and the method is set to DEFLATED so the
	// content is compressed when written.
	JarEntry newEntry = new JarEntry(entryName);
	newEntry.setSize(bytes.length);
	CRC32 crc = new CRC32();
	crc.update(bytes);
	newEntry.setCrc(crc.getValue());
	newEntry.setMethod(ZipOutputStream.DEFLATED);
	return new JarEntryContext(bytes, newEntry);
    }

    public static File getOutputFile(String filePathInJar, String outputDirPath, boolean staged){
	return new File(getOutputFilePath(filePathInJar, outputDirPath, staged));
    }

    public static String getOutputFilePath(String filePathInJar, String outputDirPath, boolean staged){
	// META-INF/ejb-jar.xml is the typical pathInJar input
	String fileName = stripFileNameOffPath(filePathInJar);
	// META-INF is the typical filePath computed from pathInJar input 
	String filePath = getFilePath(filePathInJar, fileName);
		// Example: META-INF/ejb-jar.xml gives fileName ejb-jar.xml and filePath META-INF, so with
		// staging the result is the staging directory under the output directory, then
		// META-INF/ejb-jar.xml; a bare name gives a null filePath and lands directly in the output
		// or staging directory.
		File outputDir = getCmpDescriptorOutputDirectory(outputDirPath, staged, filePath);
        StringBuffer sb = new StringBuffer(outputDir.getAbsolutePath());
        sb.append(File.separator);
        sb.append(fileName);
        // The joined path is checked in canonical form, so a file name such as .. that resolves
        // outside the subdirectory raises IllegalArgumentException before anything is written.
        checkInsideDirectory(outputDir, new File(sb.toString()));
        return sb.toString();
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links; the separator
     * appended to the base keeps a sibling such as /out2 from passing as inside /out, while the
     * base itself is accepted. A failure to canonicalize is rethrown unchecked.
     */
    private static void checkInsideDirectory(File baseDir, File target) {
        try {
            String base = baseDir.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            if (!targetPath.equals(base) && !targetPath.startsWith(prefix)) {
                throw new IllegalArgumentException("Path is outside the output directory: " + target.getPath());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Keeps the text after the last platform separator and then after the last slash, so
     * META-INF\x.xml on Windows and META-INF/x.xml both give x.xml; a string with neither is
     * returned whole.
     */
    public static String stripFileNameOffPath(String pathFileName){
	// adapt to Window's path separator "\"
	String afterSeparator = pathFileName.substring(pathFileName.lastIndexOf(File.separator) + 1);
	// adapt to *nix path separator "/"; yes, window adapts to that too
    return afterSeparator.substring(afterSeparator.lastIndexOf("/") + 1);
    }

    /**
     * Returns the text before the file name minus one separator character, e.g.
     * META-INF/ejb-jar.xml gives META-INF (index 9, substring 0 to 8); null when the name starts
     * at index 0 or 1, and for the two dot-only inputs tested here.
     */
    private static String getFilePath(String pathInJar, String fileName){
		String filePath = null;
		// check for "/ejb-jar.xml"
		int sepIndex = pathInJar.lastIndexOf(fileName);
		if (sepIndex > 1 && !pathInJar.equals("." + File.separator) && !pathInJar.equals("/.")){
			filePath = pathInJar.substring(0, sepIndex -1);
		}
	return filePath;
    }
    
    /**
     * Creates the directory if missing, and with staged set creates the staging subdirectory under
     * it as well; the separator is added only when the absolute path does not already end with
     * one, as a root path does.
     */
    public static File getOutputDirectory(String path, boolean staged){
        File outputDir = new File(path);
        if(!outputDir.exists()) outputDir.mkdirs();

        if(staged){
    	// staged descriptor xml files are put under a "stage" subdirectory
    	StringBuffer sb = new StringBuffer();
	    sb.append(outputDir.getAbsolutePath());
	    if (!outputDir.getAbsolutePath().endsWith(File.separator))
	    	sb.append(File.separator);
	    sb.append(STAGING_DIR);

	    outputDir = new File(sb.toString());
	    if(!outputDir.exists()) outputDir.mkdirs();
        }
        return outputDir;
    }

    /**
     * Adds the in-jar folder under the output or staging directory, checks that it stays inside
     * that directory, and creates it; with a null folder the directory from getOutputDirectory is
     * returned as is.
     */
    private static File getCmpDescriptorOutputDirectory(String path, boolean staged, String subDirName) {
    	File cmpDescriptorOutputDir = getOutputDirectory(path, staged);
    	if (subDirName != null) {
    		StringBuffer sb = new StringBuffer();
    		sb.append(cmpDescriptorOutputDir.getAbsolutePath());
    	    if (!cmpDescriptorOutputDir.getAbsolutePath().endsWith(File.separator))
    	    	sb.append(File.separator);
    	    sb.append(subDirName);

    	    File baseDir = cmpDescriptorOutputDir;
    	    cmpDescriptorOutputDir = new File(sb.toString());
    	    checkInsideDirectory(baseDir, cmpDescriptorOutputDir);
    	    if(!cmpDescriptorOutputDir.exists()) cmpDescriptorOutputDir.mkdirs();
    	}
    	return cmpDescriptorOutputDir;
    }

    /**
     * Deletes depth first, so each subdirectory is empty when its own delete runs; dir must be an
     * existing directory, and removeThis false empties dir but keeps it.
     */
    public static void removeDirectory(File dir, boolean removeThis){
    	File files[] = dir.listFiles();

    	for(int i=0; i<files.length; i++){
    	    File file = files[i];

    	    if(file.isDirectory()) removeDirectory(file, true);
    	    else file.delete();
    	}

    	if(removeThis) dir.delete();
    }

    /**
     * Reuses the source entry's header unchanged and streams the entry's bytes after it; the entry
     * stays open until the next putNextEntry or close finishes it.
     */
    public void copyEntryInto(JarOutputStream jos, JarFile jar, JarEntry jarEntry) {
    	try{
    	    jos.putNextEntry(jarEntry);
    	}catch(IOException e){
    	    throw new RuntimeException(e);
    	}
    	this.writeBytes(jos, this.getJarEntryBytes(jar, jarEntry));
    }

    /**
     * A null context comes from buildEntryContextForBytes when there were no bytes, and nothing is
     * written.
     */
    public void writeEntryInto(JarOutputStream jos, JarEntryContext entryContext){
    	if(entryContext == null) return;

    	try{
    	    jos.putNextEntry(entryContext.getEntry());
    	}catch(IOException e){
    	    throw new RuntimeException(e);
    	}
        this.writeBytes(jos, entryContext.getEntryBytes());
    }

    /**
     * The target path follows the entry name, e.g. ejb/beans.jar maps to ejb/beans.jar under the
     * output or staging directory; an existing file there is overwritten, and the stream is closed
     * even when writing fails.
     */
    public File writeJarEntryIntoFile(JarEntry entry, JarFile jarFile, String outputDirStr, boolean staged){
        File entryFile = getOutputFile(entry.getName(), outputDirStr, staged);
    	FileOutputStream fos = null;

    	try{
    	    fos = new FileOutputStream(entryFile);
    	}catch(FileNotFoundException e){
    	    throw new RuntimeException(e);
    	}

    	try{
    	    this.writeBytes(fos, getJarEntryBytes(jarFile, entry));
    	}finally{
    	    this.closeOutputStream(fos);
    	}

    	return entryFile;
    }

    /**
     * Null bytes write nothing, so a descriptor that was not generated leaves no empty file;
     * otherwise the file at the mapped output path is created or overwritten.
     */
    public void outputDescXML(String pathFileName, byte[] bytes, boolean staged, String outputDirStr){
        if(bytes == null) return;

        File aFile = getOutputFile(pathFileName, outputDirStr, staged);
        FileOutputStream fos = null;

        try{
            fos = new FileOutputStream(aFile);
        }catch(FileNotFoundException e){
            throw new RuntimeException(e);
        }

        try{
            this.writeBytes(fos, bytes);
        }finally{
            this.closeOutputStream(fos);
        }
    }

    /**
     * Wraps the jar's path in a URLClassLoader whose parent is the current default
     * ConversionManager loader and installs it, so each call stacks one more loader on top of the
     * previous one.
     */
    public void setJarClassLoader(JarFile jarFile){
	try{
	    URL[] urls = new URL[] { new File(jarFile.getName()).toURL()};
		ConversionManager.getDefaultManager().setLoader(new URLClassLoader(urls, ConversionManager.getDefaultManager().getLoader()));
	}catch(MalformedURLException e){
	    throw new RuntimeException(e);
	}
    }
    
    /**
     * Get the output path of the MW project
     * @return
     */
    public static File getMWProjectOutputPath(String outputDir) {
    	return getMWProjectOutputPath(outputDir, null);
    }

    /**
     * Example: archive My-App.ear gives the canonical output directory, a separator, my_app.ear_
     * and then MW_PROJECT_DIR; without an archive name MW_PROJECT_DIR is used alone. The output
     * directory is created if missing and is never staged.
     */
    public static File getMWProjectOutputPath(String outputDir, String archiveFileName) {
    	StringBuffer sb = new StringBuffer();
        try {
            sb.append(getOutputDirectory(outputDir, false).getCanonicalPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        sb.append(File.separator);
        if (archiveFileName != null) {
            sb.append(archiveFileName.toLowerCase().replaceAll("-", "_"));
    	    sb.append("_");
        }
        sb.append(MW_PROJECT_DIR);
        return new File(sb.toString());
    }

    /**
     * The file name is appended to the absolute form of the directory, so a relative filePath is
     * resolved against the working directory.
     */
    public static boolean isFileExisted(String filePath, String fileName){
        StringBuffer sb = new StringBuffer();
        sb.append(new File(filePath).getAbsolutePath());
        sb.append(File.separator);
        sb.append(fileName);
        return new File(sb.toString()).exists();
    }

    public static boolean isDirectory(String filePath){
        return new File(filePath).isDirectory();
    }

    ////// some io helper methods /////

    public static int readBytes(InputStream is, byte[] buffer){
	// Returns the count from a single read call, or -1 at end of stream; an IOException is
	// rethrown unchecked, as in the other helpers below.
	int bytesRead = 0;
	try{
	    bytesRead = is.read(buffer);
	}catch(IOException e){
	    throw new RuntimeException(e);
	}
	return bytesRead;
    }

    public static void writeBytes(OutputStream os, byte[] bytes){
	try{
	    os.write(bytes);
	}catch(IOException e){
	    throw new RuntimeException(e);
	}
    }

    public static void closeInputStream(InputStream is){
	try{
	    is.close();
	}catch(IOException e){
	    throw new RuntimeException(e);
	}
    }

    public static void closeOutputStream(OutputStream os){
	try{
	    os.close();
	}catch(IOException e){
	    throw new RuntimeException(e);
	}
    }

    public static void closeZipFile(ZipFile zip){
	try{
	    zip.close();
	}catch(IOException e){
	    throw new RuntimeException(e);
	}
    }
}
