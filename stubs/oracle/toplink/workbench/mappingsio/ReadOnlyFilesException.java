package oracle.toplink.workbench.mappingsio;

// Stand-in for the workbench's exception for project files that cannot be written.

import java.io.File;

/**
 * Thrown when a project file exists and cannot be overwritten; the message is its path.
 */
public class ReadOnlyFilesException extends Exception {
    public ReadOnlyFilesException(File file) {
        super(file.getPath());
    }
}
