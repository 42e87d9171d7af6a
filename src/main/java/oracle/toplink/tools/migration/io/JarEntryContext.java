/*
 * Holds an entry's content bytes together with the JarEntry header that describes them, so both
 * travel as one value to the code that writes a jar entry.
 */
package oracle.toplink.tools.migration.io;

import java.util.jar.JarEntry;

public class JarEntryContext {
    private byte[] entryBytes;
    private JarEntry entry;

    public JarEntryContext(byte[] entryBytes, JarEntry entry){
	this.entryBytes = entryBytes;
	this.entry = entry;
    }

    public byte[] getEntryBytes() {
	return entryBytes;
    }

    public void setEntryBytes(byte[] entryBytes) {
	this.entryBytes = entryBytes;
    }

    public JarEntry getEntry() {
	return entry;
    }

    public void setEntry(JarEntry entry) {
	this.entry = entry;
    }
}
