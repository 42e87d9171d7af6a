package oracle.toplink.tools.migration;

import java.util.Hashtable;
import java.util.Set;

/**
 * <p><b>Purpose</b>: Interface for processing the native descriptors
 */
public interface Processor {
    /**
     * Perform pre-processing, if any, before process is called
     */
    public Set preProcess();

    /**
     * Perform processing of the native descriptors, e.g., parsing and building of a joined meta-data object
     */
    public void process();

    /**
     * Returns the generated orion descriptor content for writing out.
     */
    public byte[] getOutputOrionDescriptorFileBytes();
    
    /**
     * Getters and setters
     */
    public boolean isNativeCmpDefined();
    public boolean isEjbJar20();
    /**
     * Maps descriptor file names to their parsed DOM objects; the map is filled during process.
     */
    public Hashtable getDescriptorToDomMap();
}
